/*
 * Contract for a row's view model. The title, enabled state and tap handling come from the shared
 * cell interfaces, and this adds an optional icon stream that the view renders.
 */
package com.renlabex.education.android.ui.common.metainfo

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ResponsesInfoItemViewModel : TitleViewModel, EnabledViewModel, TappableViewModel {
    val iconObservable: Observable<Optional<ImageSource>>
}

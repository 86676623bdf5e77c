/*
 * Contract a text cell reads: a unique id, an enabled stream and a stream of text.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import io.reactivex.rxjava3.core.Observable

interface ShowTextViewModel : UniqueIdentifiableViewModel, EnabledViewModel {
    val textObservable: Observable<out CharSequence>
}

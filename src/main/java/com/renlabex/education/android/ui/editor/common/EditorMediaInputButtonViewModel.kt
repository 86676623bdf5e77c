/*
 * Contract for a media input button cell: it can be tapped, has a unique id, and supplies its icon
 * as a stream.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import io.reactivex.rxjava3.core.Observable

interface EditorMediaInputButtonViewModel : TappableViewModel, UniqueIdentifiableViewModel {
    val iconObservable: Observable<Drawable>
}

/*
 * Joins title, enabled and tap behavior for one row. It adds a stream for whether the remove
 * action shows and a callback for when that action is tapped.
 */
package renlabex.ui.editor.common

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface TappableTitleViewModel : UniqueIdentifiableViewModel, TitleViewModel, EnabledViewModel, TappableViewModel {
    val removeActionVisibleObservable: Observable<Boolean>

    fun removeTapped()
}

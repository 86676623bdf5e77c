/*
 * One button in a multi-selection container, made of a fixed title, a selection-state stream and a
 * tap handler.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.ViewStateViewModel

interface MultiSelectionItemButtonViewModel : ViewStateViewModel {
    val title: String

    val isSelectedObservable: Observable<Boolean>

    fun tapped()
}

/*
 * Contract a measurement row binds to: a dropdown title stream, popup menu requests, a dropdown
 * tap handler and the input's view model; Diffable lets lists compare rows.
 */
package renlabex.ui.editor.routine

import io.reactivex.rxjava3.core.Observable

import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.utility.diff.Diffable

interface RoutineEditorMeasurementViewModel : Diffable {
    val longestDropdownTitleSize: String
    val dropdownTitleObservable: Observable<String>
    val showPopupMenuObservable: Observable<PopupMenuViewModel>
    val textInputViewModel: EditorTextInputViewModel
    fun dropdownTapped()
}

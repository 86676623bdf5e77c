/*
 * Contract for a routine editor measurement row: a text input, a dropdown whose title and popup
 * menus arrive as streams, and dropdownTapped to ask for the menu.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

import io.reactivex.rxjava3.core.Observable

interface RoutineEditorMeasurementViewModel : Diffable {
  val textInputViewModel: EditorTextInputViewModel
  val dropdownTitleObservable: Observable<String>
  val longestDropdownTitleSize: String
  val showPopupMenuObservable: Observable<PopupMenuViewModel>
  fun dropdownTapped()
}

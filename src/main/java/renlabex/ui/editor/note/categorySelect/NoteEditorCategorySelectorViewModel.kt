/*
 * Declares what the category selector screen observes: a title, the list of category cells to
 * show, a StateViewModel, and routes of type NoteEditorCategorySelectorRoute.
 */
package renlabex.ui.editor.note.categorySelect

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.editor.note.categorySelect.categoryCell.CategoryPreviewCell
import renlabex.ui.state.StateViewModel

interface NoteEditorCategorySelectorViewModel :
    RoutingViewModel<NoteEditorCategorySelectorRoute> {
  val stateViewModel: StateViewModel

  val title: LiveData<out CharSequence>
  val categoryDataSource: LiveData<List<CategoryPreviewCell>>
}

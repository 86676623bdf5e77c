/*
 * The view model the control view reads: an empty Optional in the tag stream means no category,
 * which the view shows as a placeholder label.
 */
package renlabex.ui.editor.note.categorySelect.selectControl

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.TappableViewModel

interface NoteEditorCategorySelectorControlViewModel: TappableViewModel {
    val categoryTagViewModelObservable: Observable<Optional<CategoryTagViewModel>>
    val defaultTitle: LiveData<out CharSequence>
}

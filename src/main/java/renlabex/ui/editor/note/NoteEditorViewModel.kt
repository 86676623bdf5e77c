/*
 * Contract for the note editor screen's view model, which routes through NoteEditorRoute. The view
 * writes visibility and soft-keyboard state into the two vars. It reads cells, title, submit text
 * and submit enablement as LiveData, and scroll targets from an Observable. User actions such as
 * attaching media, choosing linked content, discarding, closing and submitting come in as method
 * calls.
 */
package renlabex.ui.editor.note

import android.net.Uri
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.editor.note.toolbar.NoteEditorToolbarViewModel
import renlabex.ui.state.StateViewModel

interface NoteEditorViewModel : RoutingViewModel<NoteEditorRoute> {
    var viewIsVisible: Boolean

    var softIMEPossiblyShown: Boolean

    val stateViewModel: StateViewModel
    val toolbarViewModel: NoteEditorToolbarViewModel
    val dataSource: LiveData<List<NoteEditorCell>>
    val scrollToDestinationDiffIdObservable: Observable<Any>

    fun attach(media: List<Uri>)
    fun selectedContent(
        selectedItems: List<LinkedPostPreview>,
        existing: List<ContentLinkerItemType>,
    )
    fun confirmDiscard()

    fun handleOnBackPressed()
    fun presentChildSelector()
    fun closeTapped()

    /**
     * Tells the host whether back presses should be sent to handleOnBackPressed.
     */
    val handlesOnBackPressed: LiveData<Boolean>

    fun submitTapped()

    val title: LiveData<String>
    val submitButtonText: LiveData<String>
    val isSubmitEnabled: LiveData<Boolean>
}

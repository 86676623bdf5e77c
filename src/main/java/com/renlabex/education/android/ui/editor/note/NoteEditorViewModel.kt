package com.renlabex.education.android.ui.editor.note

import android.net.Uri
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.ui.editor.note.toolbar.NoteEditorToolbarViewModel
import io.reactivex.rxjava3.core.Observable

interface NoteEditorViewModel : RoutingViewModel<NoteEditorRoute> {

    // Lifecycle

    val toolbarViewModel: NoteEditorToolbarViewModel

    /**
     * Handle `back` button tapping.
     */
    fun handleOnBackPressed()
    /**
     * Set by the screen as it appears and disappears; text inputs use it to gate focus and blur.
     */
    var viewIsVisible: Boolean
    var softIMEPossiblyShown: Boolean

    // Live data

    val title: LiveData<String>
    val submitButtonText: LiveData<String>
    val isSubmitEnabled: LiveData<Boolean>
    /**
     * True when back presses should be routed to handleOnBackPressed instead of the default
     * behaviour.
     */
    val handlesOnBackPressed: LiveData<Boolean>

    val dataSource: LiveData<List<NoteEditorCell>>
    /**
     * Emits the diff id of the cell the list should scroll to.
     */
    val scrollToDestinationDiffIdObservable: Observable<Any>

    // Tapped

    /**
     * Dismiss this screen.
     *
     * @see confirmDiscard
     */
    fun closeTapped()

    /**
     * Confirm the permanent deletion of any work will be discarded.
     */
    fun confirmDiscard()

    /**
     * Prepare this note for submission for editing.
     */
    fun submitTapped()

    /**
     * Return from this screen with the result of a media picker.
     */
    fun attach(media: List<Uri>)

    fun presentChildSelector()

    /**
     * Receives the posts and linked items chosen in the child selector, along with what was
     * already linked.
     */
    fun selectedContent(linkedPosts: List<LinkedPostPreview>, existing: List<ContentLinkerItemType>)
}

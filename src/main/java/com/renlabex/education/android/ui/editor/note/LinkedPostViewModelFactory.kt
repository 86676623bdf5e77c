/*
 * Creates a view model for each content-linker item, wiring in the editor's linked-posts service
 * and the parent's context. Removal taps go through a callback into the shared relay, so whoever
 * subscribes to that relay handles the deletion.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService

internal class LinkedPostViewModelFactory(
    private val service: NotesEditorService,
    private val viewModel: NoteEditorViewModelImpl,
    private val removeContentLinkPostsRelay: PublishRelay<ContentLinkerItemType>
) : (ContentLinkerItemType) -> NoteEditorLinkedPostViewModel {

    /**
     * Each item gets its own callback wrapping the same relay, and getLinkedPostsService is called
     * again for every item.
     */
    override fun invoke(it: ContentLinkerItemType): NoteEditorLinkedPostViewModel {
        return NoteEditorLinkedPostViewModel(
            linkedPost = it,
            linkedPostsService = service.getLinkedPostsService(),
            context = viewModel.context,
            removeCallback = RemoveContentLinkPostsCallback(removeContentLinkPostsRelay)
        )
    }
}

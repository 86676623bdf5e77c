/*
 * Consumes a triple from LinkedPostsAndEditorByItem and re-selects linked posts without the given
 * item type, so every post of that type is dropped from the selection.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.functions.Consumer

internal object SelectedLinkedPostsByType :
    Consumer<Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>> {

    override fun accept(t: Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>) {
        // Example: posts typed A, B, A with given type A pass [B] as the second argument. The
        // first argument is always an empty list.
        val (itemType, linkedPosts, editorService) = t
        // Keeps the item types of all linked posts except those of the given type
        editorService.linkedPostsService.selectedLinkedPosts(emptyList(),
            linkedPosts.filterNot { it.itemType == itemType }.map { it.itemType })
    }

}

/*
 * Given an item type, the current linked posts and an editor service, re-selects every linked post
 * type except that item type, passing an empty first list.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService

internal object LinkedPostsDeselector :
    Consumer<Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>> {

    override fun accept(
        value: Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>
    ) {
        val (itemType, linkedPostViewModels, editorService) = value

        // Removes every post with the given type, duplicates included: types [A, B, A] with
        // itemType A give [B].
        val linkedPostTypes = linkedPostViewModels.filter { it.itemType != itemType }
            .map(NoteEditorLinkedPostViewModel::itemType)

        editorService.linkedPostsService.selectedLinkedPosts(emptyList(), linkedPostTypes)
    }
}

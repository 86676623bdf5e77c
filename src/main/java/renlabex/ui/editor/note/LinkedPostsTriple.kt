/*
 * Attaches an editor service to a fixed list of new post previews and existing item types, in the
 * order that LinkedPostsSelector reads.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview

class LinkedPostsTriple(
    private val newPosts: List<LinkedPostPreview>,
    private val existingItems: List<ContentLinkerItemType>
) : Function<NotesEditorService, Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>,
    NotesEditorService>> {
    /**
     * The service always goes last in the triple.
     */
    override fun apply(it: NotesEditorService) = Triple(newPosts, existingItems, it)
}

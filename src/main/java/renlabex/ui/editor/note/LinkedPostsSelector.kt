/*
 * Final step of the linked post chain, handing new post previews and existing item types to the
 * editor service's linkedPostsService.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Consumer

import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview

object LinkedPostsSelector : Consumer<Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>> {
    override fun accept(it: Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>) {
        // The triple order is previews, then item types, then the service that receives them.
        it.third.linkedPostsService.selectedLinkedPosts(it.first, it.second)
    }
}

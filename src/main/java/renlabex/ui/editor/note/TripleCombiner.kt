/*
 * Combiner that puts the captured item type first, then the linked post list and the editor
 * service, matching the order LinkedPostsDeselector destructures. LinkedPostTripleSource builds a
 * new one on each apply call.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService

internal class TripleCombiner(
    private val current: ContentLinkerItemType
) : BiFunction<List<NoteEditorLinkedPostViewModel>, NotesEditorService, Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>> {

    override fun apply(
        t1: List<NoteEditorLinkedPostViewModel>,
        t2: NotesEditorService
    ): Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService> {
        return Triple(current, t1, t2)
    }
}

/*
 * Turns a pair of new previews and existing item types into one triple with the current editor
 * service, then completes after that first triple.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview

class LinkedPostsTripleMapper(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>,
    Observable<Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>>> {
    override fun apply(it: Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>): Observable<Triple<List<LinkedPostPreview>,
        List<ContentLinkerItemType>, NotesEditorService>> {
        // map runs before take(1), so only the first emitted service is paired; if the editor
        // stream never emits, no triple is produced and nothing is selected.
        return editorServiceObservable.map(
            LinkedPostsTriple(it.first, it.second)
        ).take(1)
    }
}

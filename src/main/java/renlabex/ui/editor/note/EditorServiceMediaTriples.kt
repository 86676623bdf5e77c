/*
 * For a list of media preparations, takes the first editor service and emits one triple of that
 * service, the media and the focused element through MediaTriples.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor

class EditorServiceMediaTriples(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<List<UriPreparation>, Observable<Triple<NotesEditorService, List<UriPreparation>,
    NotesEditorElementDescriptor?>>> {
    /**
     * take(1) before flatMap means only one inner stream is ever started per call.
     */
    override fun apply(it: List<UriPreparation>) = editorServiceObservable.take(1).flatMap(MediaTriples(it))
}

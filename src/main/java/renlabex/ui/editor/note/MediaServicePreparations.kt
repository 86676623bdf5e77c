/*
 * Works like EditorServiceMediaTriples, but the emitted triple carries the media service itself
 * instead of the whole editor service.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.media.NotesEditorMediaService

class MediaServicePreparations(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<List<UriPreparation>, Observable<Triple<NotesEditorMediaService, List<UriPreparation>,
    NotesEditorElementDescriptor?>>> {
    /**
     * take(1) on the editor service, followed by MediaServiceTriples, which also takes one focused
     * element, means each call emits at most one triple.
     */
    override fun apply(it: List<UriPreparation>) = editorServiceObservable.take(1).flatMap(MediaServiceTriples(it))
}

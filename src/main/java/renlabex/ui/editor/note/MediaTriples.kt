/*
 * From an editor service, emits one triple of that service, the media list and the first focused
 * element value, built by FocusedElementTriple.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor

class MediaTriples(
    private val media: List<UriPreparation>
) : Function<NotesEditorService, Observable<Triple<NotesEditorService, List<UriPreparation>,
    NotesEditorElementDescriptor?>>> {
    /**
     * Because of take(1), focus changes after the first value are not reflected in the triple.
     */
    override fun apply(it: NotesEditorService) = it.contentService.focusedElementObservable.take(1)
        .map<Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>>(
            FocusedElementTriple(it, media)
        )
}

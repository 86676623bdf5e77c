/*
 * From an editor service, emits one triple of its media service, the given preparations and the
 * focused element at that moment.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.media.NotesEditorMediaService

class MediaServiceTriples(
    private val preparations: List<UriPreparation>
) : Function<NotesEditorService, Observable<Triple<NotesEditorMediaService, List<UriPreparation>,
    NotesEditorElementDescriptor?>>> {
    /**
     * take(1) captures only the current focus, and the explicit map type argument keeps the
     * nullable descriptor in the result type.
     */
    override fun apply(it: NotesEditorService) = it.contentService.focusedElementObservable.take(1)
        .map<Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>>(
            MediaServiceTriple(it, preparations)
        )
}

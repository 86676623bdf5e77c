/*
 * Ends the media chain by asking the service's media service to attach the prepared URIs to the
 * focused element, which may be null.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Consumer

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor

object MediaAttacher :
    Consumer<Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> {
    override fun accept(it: Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>) {
        it.first.mediaService.attach(it.second, it.third)
    }
}

/*
 * Builds a triple of the editor service's media service, the fixed preparations and the focused
 * element taken from an Optional.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.media.NotesEditorMediaService
import renlabex.utility.extension.unwrap

class MediaServiceTriple(
    private val editorService: NotesEditorService,
    private val preparations: List<UriPreparation>
) : Function<Optional<NotesEditorElementDescriptor>,
    Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>> {
    /**
     * mediaService is read at each apply, not at construction; unwrap gives a nullable descriptor,
     * so the third element may be null.
     */
    override fun apply(it: Optional<NotesEditorElementDescriptor>) =
        Triple(editorService.mediaService, preparations, it.unwrap())
}

/*
 * Bundles a fixed service and media list with a focused element taken from an Optional, producing
 * the triple that MediaTriples emits.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.media.UriPreparation
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.utility.extension.unwrap

class FocusedElementTriple(
    private val service: NotesEditorService,
    private val media: List<UriPreparation>
) : Function<Optional<NotesEditorElementDescriptor>,
    Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> {
    /**
     * unwrap gives a nullable descriptor, so the third element may be null and consumers such as
     * MediaAttacher must accept that.
     */
    override fun apply(it: Optional<NotesEditorElementDescriptor>) = Triple(service, media, it.unwrap())
}

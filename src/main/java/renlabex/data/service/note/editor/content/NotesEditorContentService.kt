/*
 * Contract for the service that exposes the editor's elements as streams. Focus and last-element
 * streams carry an Optional descriptor, elementsObservable delivers DiffedResult batches of
 * elements, and single elements can be watched by descriptor, removed, or have focus blurred.
 * Implementations are obtained through the nested Factory from an information service and an
 * internal media service.
 */
package renlabex.data.service.note.editor.content

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.Service
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.data.service.note.editor.entity.NotesEditorElement
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorTextElement
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal
import renlabex.utility.diff.DiffedResult

interface NotesEditorContentService : Service,
    EvmeMexDescriptorConvertible {
    val focusedElementObservable: Observable<Optional<NotesEditorElementDescriptor>>
    val lastElementObservable: Observable<Optional<NotesEditorElementDescriptor>>
    val textElementObservable: Observable<NotesEditorTextElement>
    val elementsObservable: Observable<DiffedResult<NotesEditorElement>>
    fun elementObservable(descriptor: NotesEditorElementDescriptor): Observable<NotesEditorElement>
    fun blurFocusedElement()
    fun remove(element: NotesEditorElementDescriptor)

    interface Factory {
        fun create(
            informationService: NotesEditorInformationService,
            mediaService: NotesEditorMediaServiceInternal
        ): NotesEditorContentService
    }
}

/*
 * Wraps the editor's concrete element kinds (document, media and text) in a sealed type so callers
 * can treat them alike. Each property switches on the variant and forwards to the wrapped element:
 * conversion to the public NotesEditorElement, the element descriptor, the optional media part,
 * and the focus and content-change streams. Focus requests are tagged with the element's
 * descriptor, so a merged stream of many elements still tells which element sent each request. The
 * exhaustive when blocks mean a new variant must be handled in every property.
 */
package renlabex.data.service.note.editor.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.note.editor.entity.NotesEditorElement
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible

sealed class ConcreteNotesEditorElement : NotesEditorElementDescriptorConvertible {

    /**
     * Document and Media both wrap a media element; only the variant tells them apart.
     */
    data class Document(val element: ConcreteNotesEditorMediaElement) : ConcreteNotesEditorElement()

    data class Media(val element: ConcreteNotesEditorMediaElement) : ConcreteNotesEditorElement()

    data class Text(val element: ConcreteNotesEditorTextElement) : ConcreteNotesEditorElement()

    val notesEditorElement: NotesEditorElement
        get() = when (this) {
            is Document -> NotesEditorElement.Document(element)
            is Media -> NotesEditorElement.Media(element)
            is Text -> NotesEditorElement.Text(element)
        }

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = when (this) {
            is Document -> element.editorElementDescriptor
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
        }

    /**
     * Null for Text. Document and Media return the very media element they wrap.
     */
    val mediaElement: ConcreteNotesEditorMediaElement?
        get() = when (this) {
            is Text -> null
            is Media -> element
            is Document -> element
        }

    /**
     * In the media element, requestFocus sends Focus and didBlur sends Blur.
     */
    enum class FocusRequest { Focus, Blur }

    /**
     * Each access builds a new mapped observable. The descriptor is read through the getter at
     * every emission.
     */
    val requestFocusObservable: Observable<Pair<NotesEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Text -> element.requestFocusObservable.map {
                editorElementDescriptor to it
            }
            is Media -> element.requestFocusObservable.map {
                editorElementDescriptor to it
            }
            is Document -> element.requestFocusObservable.map {
                editorElementDescriptor to it
            }
        }

    /**
     * For Media and Document this also fires when the medium descriptor is replaced, not only on
     * explicit content notifications.
     */
    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Text -> element.contentChangedObservable
            is Media -> element.contentChangedObservable
            is Document -> element.contentChangedObservable
        }
}

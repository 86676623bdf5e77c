/*
 * Wraps the editor's text, media and document elements in one sealed type so callers can treat any
 * element the same way. Every property switches on the variant and forwards to the wrapped
 * element. Media and Document both wrap a ConcreteNotesEditorMediaElement and differ only in which
 * NotesEditorElement case they convert to. Focus requests are paired with the element's
 * descriptor, so that after streams are combined a receiver can still tell which element asked.
 */
package com.renlabex.education.android.data.service.note.editor.content

import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorDocumentElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediaElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorTextElement

import io.reactivex.rxjava3.core.Observable

import kotlin.Pair
import kotlin.Unit

sealed class ConcreteNotesEditorElement : NotesEditorElementDescriptorConvertible {

    data class Text(val element: ConcreteNotesEditorTextElement) : ConcreteNotesEditorElement()
    data class Media(val element: ConcreteNotesEditorMediaElement) : ConcreteNotesEditorElement()
    /**
     * Holds the same class as Media; only this variant decides that the element is exposed as
     * NotesEditorElement.Document.
     */
    data class Document(val element: ConcreteNotesEditorMediaElement) : ConcreteNotesEditorElement()

    /**
     * For media elements, Focus comes from requestFocus and Blur from didBlur.
     */
    enum class FocusRequest {
        Focus,
        Blur
    }

    /**
     * A getter, so it is evaluated on each read; for media and document elements each read also
     * builds a new merged observable.
     */
    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Media -> element.contentChangedObservable
            is Document -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
        }

    /**
     * An observable which emits whenever the element should ask that it be brought into focus, or
     * removed from focus. The pair emitted is the element descriptor and the request.
     */
    val requestFocusObservable: Observable<Pair<NotesEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Media -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Document -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Text -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
        }

    /**
     * Null only for Text; lets callers reach the media element behind either Media or Document
     * without matching both cases.
     */
    val mediaElement: ConcreteNotesEditorMediaElement?
        get() = when (this) {
            is Document -> element
            is Media -> element
            is Text -> null
        }

    /**
     * This is also the descriptor paired with each focus request in requestFocusObservable.
     */
    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = when (this) {
            is Document -> element.editorElementDescriptor
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
        }

    /**
     * Creates a new wrapper around the same element on each read; for example, Document(x) becomes
     * NotesEditorElement.Document(x).
     */
    val notesEditorElement: NotesEditorElement
        get() = when (this) {
            is Document -> NotesEditorElement.Document(element)
            is Media -> NotesEditorElement.Media(element)
            is Text -> NotesEditorElement.Text(element)
        }
}

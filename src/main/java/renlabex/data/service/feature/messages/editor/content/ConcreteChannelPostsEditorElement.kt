/*
 * Wraps the editor's concrete text and media elements in one sealed type, so the content service
 * can handle descriptors, change events, focus requests and media access the same way for every
 * case. Each shared property dispatches over the three cases to the wrapped element. Media and
 * Document wrap the same concrete media class and differ only in how the service orders them and
 * whether they may take focus.
 */
package renlabex.data.service.feature.messages.editor.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorDocumentElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediaElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorTextElement

sealed class ConcreteChannelPostsEditorElement :
    ChannelPostsEditorElementDescriptorConvertible {

    /**
     * Media and Document hold the same element type. The content service decides which case to use
     * from the medium's type.
     */
    data class Media(val element: ConcreteChannelPostsEditorMediaElement) :
            ConcreteChannelPostsEditorElement()

    data class Text(val element: ConcreteChannelPostsEditorTextElement) :
            ConcreteChannelPostsEditorElement()

    data class Document(val element: ConcreteChannelPostsEditorMediaElement) :
            ConcreteChannelPostsEditorElement()

    /**
     * Focus asks to become the focused element, and Blur asks to give up focus.
     */
    enum class FocusRequest {
        Focus, Blur
    }

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Document -> element.editorElementDescriptor
        }

    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Media -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
            is Document -> element.contentChangedObservable
        }

    /**
     * Each request is paired with the wrapped element's descriptor, so the content service can
     * tell which element sent it.
     */
    val requestFocusObservable: Observable<Pair<ChannelPostsEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Media -> element.requestFocusObservable.map {
                Pair(element.editorElementDescriptor, it)
            }
            is Text -> element.requestFocusObservable.map {
                Pair(element.editorElementDescriptor, it)
            }
            is Document -> element.requestFocusObservable.map {
                Pair(element.editorElementDescriptor, it)
            }
        }

    /**
     * Null only for Text. Removal relies on this being non-null for Media and Document.
     */
    val mediaElement: ConcreteChannelPostsEditorMediaElement?
        get() = when (this) {
            is Media -> element
            is Text -> null
            is Document -> element
        }

    /**
     * Casts the concrete elements to the public element types. A Document requires its concrete
     * media element to implement ChannelPostsEditorDocumentElement; if it does not, the cast
     * throws ClassCastException.
     */
    val postsEditorElement: ChannelPostsEditorElement
        get() = when (this) {
            is Media -> ChannelPostsEditorElement.Media(element as ChannelPostsEditorMediaElement)
            is Text -> ChannelPostsEditorElement.Text(element as ChannelPostsEditorTextElement)
            is Document -> ChannelPostsEditorElement.Document(element as ChannelPostsEditorDocumentElement)
        }
}

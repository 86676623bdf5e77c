/*
 * Wraps the three concrete editor element kinds (media, title and text) in one sealed type, so
 * callers can read the descriptor, change stream and focus stream without checking which kind they
 * hold. Each property does an exhaustive when over the three subclasses and forwards to the
 * wrapped element. requestFocusObservable also pairs each focus event with that element's
 * descriptor, so a merged stream of many elements still shows which one sent it.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

sealed class ConcreteStoriesEditorElement : StoriesEditorElementDescriptorConvertible {
    data class Media(val element: ConcreteStoriesEditorMediaElement) : ConcreteStoriesEditorElement()
    data class Title(val element: ConcreteStoriesEditorTitleElement) : ConcreteStoriesEditorElement()
    data class Text(val element: ConcreteStoriesEditorTextElement) : ConcreteStoriesEditorElement()

    /**
     * Each read creates a new StoriesEditorElement wrapper around the same concrete element, so
     * two reads may not give the same object.
     */
    val storiesEditorElement: StoriesEditorElement
        get() = when (this) {
            is Media -> StoriesEditorElement.Media(element)
            is Title -> StoriesEditorElement.Title(element)
            is Text -> StoriesEditorElement.Text(element)
        }

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Title -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
        }

    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Media -> element.contentChangedObservable
            is Title -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
        }

    /**
     * Each focus event is paired with the element's descriptor when it is emitted. Listeners can
     * then merge the streams of all elements and still route Focus or Blur to the right one.
     */
    val requestFocusObservable: Observable<Pair<StoriesEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Media -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Title -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Text -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
        }

    /**
     * In the media element, requestFocus sends Focus and didBlur sends Blur.
     */
    enum class FocusRequest {
        Focus,
        Blur,
    }
}

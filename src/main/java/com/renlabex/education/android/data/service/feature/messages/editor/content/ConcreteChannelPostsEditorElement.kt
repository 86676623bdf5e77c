/*
 * Wraps concrete media, text and document elements in one sealed type. Each variant maps to its
 * public ChannelPostsEditorElement, and the wrapper merges the variants' content-change streams,
 * focus streams and descriptors so callers can handle any element in one path. Document and Media
 * hold the same concrete media type and differ only by variant.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.content

import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import kotlin.Pair

sealed class ConcreteChannelPostsEditorElement : ChannelPostsEditorElementDescriptorConvertible {
    /**
     * This is the action an element asks for on its own focus.
     */
    enum class FocusRequest {
        Focus,
        Blur
    }
    data class Media(val element: ConcreteChannelPostsEditorMediaElement) : ConcreteChannelPostsEditorElement()
    data class Text(val element: ConcreteChannelPostsEditorTextElement) : ConcreteChannelPostsEditorElement()
    /**
     * Document holds the same element type as Media, so only the variant tells them apart
     * downstream.
     */
    data class Document(val element: ConcreteChannelPostsEditorMediaElement) : ConcreteChannelPostsEditorElement()

    /**
     * Each access builds a new public wrapper around the same concrete element.
     */
    val postsEditorElement: ChannelPostsEditorElement
        get() = when (this) {
            is Media -> ChannelPostsEditorElement.Media(element)
            is Text -> ChannelPostsEditorElement.Text(element)
            is Document -> ChannelPostsEditorElement.Document(element)
        }

    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Media -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
            is Document -> element.contentChangedObservable
        }

    /**
     * Each request is tagged with the emitting element's descriptor. For example, a Blur from a
     * text element with descriptor d becomes (d, Blur), so a merged stream can tell which element
     * asked.
     */
    val requestFocusObservable: Observable<Pair<ChannelPostsEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Media -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Text -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Document -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
        }

    /**
     * This is null only for Text; Media and Document both return their wrapped element.
     */
    val mediaElement: ConcreteChannelPostsEditorMediaElement?
        get() = when (this) {
            is Media -> element
            is Text -> null
            is Document -> element
        }

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Document -> element.editorElementDescriptor
        }
}

/*
 * Wraps the media, text and title editor elements in one sealed type and forwards their shared
 * properties by dispatching on the case. Every getter is recomputed on each access, so
 * storiesEditorElement builds a new StoriesEditorElement case around the same inner element each
 * time.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible

import io.reactivex.rxjava3.core.Observable

sealed class ConcreteStoriesEditorElement : StoriesEditorElementDescriptorConvertible {

    data class Media(val element: ConcreteStoriesEditorMediaElement) : ConcreteStoriesEditorElement()

    data class Text(val element: ConcreteStoriesEditorTextElement) : ConcreteStoriesEditorElement()

    data class Title(val element: ConcreteStoriesEditorTitleElement) : ConcreteStoriesEditorElement()

    /**
     * The when is exhaustive over the sealed cases, so adding a case forces updates here and in
     * every other getter.
     */
    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Title -> element.editorElementDescriptor
        }

    val storiesEditorElement: StoriesEditorElement
        get() = when (this) {
            is Media -> StoriesEditorElement.Media(element)
            is Text -> StoriesEditorElement.Text(element)
            is Title -> StoriesEditorElement.Title(element)
        }

    val contentChangedObservable: Observable<Unit>
        get() = when (this) {
            is Media -> element.contentChangedObservable
            is Text -> element.contentChangedObservable
            is Title -> element.contentChangedObservable
        }

    /**
     * Each request is paired with the element's descriptor, so a Text element's Blur becomes (its
     * descriptor, Blur) and merged streams show which element asked.
     */
    val requestFocusObservable: Observable<Pair<StoriesEditorElementDescriptor, FocusRequest>>
        get() = when (this) {
            is Media -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Text -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
            is Title -> element.requestFocusObservable.map { element.editorElementDescriptor to it }
        }

    enum class FocusRequest {
        Focus,
        Blur
    }
}

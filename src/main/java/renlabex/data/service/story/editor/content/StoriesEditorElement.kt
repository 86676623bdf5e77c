/*
 * Wraps the three editor element kinds in one sealed type that is both diffable and convertible to
 * a descriptor, and each kind takes its identity from its inner element's descriptor.
 */
package renlabex.data.service.story.editor.content

import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.utility.diff.Diffable

sealed class StoriesEditorElement : Diffable, StoriesEditorElementDescriptorConvertible {
    data class Text(val element: StoriesEditorTextElement) : StoriesEditorElement()
    data class Media(val element: StoriesEditorMediaElement) : StoriesEditorElement()
    data class Title(val element: StoriesEditorTitleElement) : StoriesEditorElement()

    override val diffId get() = editorElementDescriptor

    /**
     * The when covers every sealed subclass, so adding a new kind forces a new branch here.
     */
    override val editorElementDescriptor get() = when (this) {
        is Title -> element.editorElementDescriptor
        is Text -> element.editorElementDescriptor
        is Media -> element.editorElementDescriptor
    }
}

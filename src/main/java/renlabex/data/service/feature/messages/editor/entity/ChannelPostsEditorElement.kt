/*
 * Wraps the three editor element kinds in one sealed type so lists can hold them together. Each
 * case hands out its wrapped element's descriptor, which also serves as the diff id.
 */
package renlabex.data.service.feature.messages.editor.entity

import renlabex.utility.diff.Diffable

sealed class ChannelPostsEditorElement : Diffable, ChannelPostsEditorElementDescriptorConvertible {

    data class Media(val element: ChannelPostsEditorMediaElement) : ChannelPostsEditorElement()
    data class Text(val element: ChannelPostsEditorTextElement) : ChannelPostsEditorElement()
    /**
     * A document element is also a media element, so the case used depends on which wrapper the
     * caller picks.
     */
    data class Document(val element: ChannelPostsEditorDocumentElement) : ChannelPostsEditorElement()

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() {
            return when (this) {
                is Media -> this.element.editorElementDescriptor
                is Text -> this.element.editorElementDescriptor
                is Document -> this.element.editorElementDescriptor
            }
        }

    /**
     * Two wrappers around elements with equal descriptors count as the same item, even if they are
     * different cases.
     */
    override val diffId: Any
        get() = editorElementDescriptor
}

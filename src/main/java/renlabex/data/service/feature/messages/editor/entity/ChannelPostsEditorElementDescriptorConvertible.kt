/*
 * Lets an element expose the descriptor that identifies it.
 */
package renlabex.data.service.feature.messages.editor.entity

interface ChannelPostsEditorElementDescriptorConvertible {
    val editorElementDescriptor: ChannelPostsEditorElementDescriptor
}

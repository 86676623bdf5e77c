/*
 * Lets a type report the descriptor identifying it within the editor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

interface ChannelPostsEditorElementDescriptorConvertible {
    val editorElementDescriptor: ChannelPostsEditorElementDescriptor
}

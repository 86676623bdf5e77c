/*
 * Wraps each kind of editor element in one sealed type, so mixed lists can be diffed; identity and
 * diffing both resolve to the wrapped element's descriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import com.renlabex.common.android.utility.diff.Diffable

sealed class ChannelPostsEditorElement : Diffable, ChannelPostsEditorElementDescriptorConvertible {
    /**
     * Diffing by descriptor lets an element keep its identity while its contents change; two
     * wrappers with equal descriptor ids count as the same item.
     */
    override val diffId: Any
        get() = editorElementDescriptor

    data class Media(val element: ChannelPostsEditorMediaElement) : ChannelPostsEditorElement()
    data class Text(val element: ChannelPostsEditorTextElement) : ChannelPostsEditorElement()
    data class Document(val element: ChannelPostsEditorDocumentElement) : ChannelPostsEditorElement()

    /**
     * The exhaustive when means any new subclass must add a branch here.
     */
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = when (this) {
            is Media -> element.editorElementDescriptor
            is Text -> element.editorElementDescriptor
            is Document -> element.editorElementDescriptor
        }
}

/*
 * Editor modes: creating or editing a conversation or a community post.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.detail

enum class ChannelPostsEditorType {
    NewConversation,
    NewCommunityPost,
    EditConversation,
    EditCommunityPost;
}

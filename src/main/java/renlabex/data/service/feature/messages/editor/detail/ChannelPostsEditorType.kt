package renlabex.data.service.feature.messages.editor.detail

/**
 * Editor mode: creating or editing a conversation or a community post.
 */
enum class ChannelPostsEditorType {

    NewConversation,

    NewCommunityPost,

    EditConversation,

    EditCommunityPost
}

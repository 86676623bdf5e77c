/*
 * Predicate that is true only for the two new-post types, NewConversation and NewCommunityPost.
 * Editing types and any other type give false.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

object NewChannelTypePredicate : Predicate<ChannelPostsEditorType> {
    override fun test(editorType: ChannelPostsEditorType): Boolean
            = editorType == ChannelPostsEditorType.NewConversation ||
            editorType == ChannelPostsEditorType.NewCommunityPost
}

/*
 * Predicate that is true only for the two editing types, EditConversation and EditCommunityPost.
 * The new-post types and any other type give false.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType

object EditChannelTypePredicate : Predicate<ChannelPostsEditorType> {
    override fun test(editorType: ChannelPostsEditorType): Boolean
            = editorType == ChannelPostsEditorType.EditConversation ||
            editorType == ChannelPostsEditorType.EditCommunityPost
}

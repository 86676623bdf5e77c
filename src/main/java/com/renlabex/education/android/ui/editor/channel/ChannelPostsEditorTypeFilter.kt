/*
 * Predicate that passes only the NewConversation and NewCommunityPost editor types and rejects
 * every other type.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.functions.Predicate

private object ChannelPostsEditorTypeFilter : Predicate<ChannelPostsEditorType> {
    override fun test(it: ChannelPostsEditorType) =
        it == ChannelPostsEditorType.NewConversation || it == ChannelPostsEditorType.NewCommunityPost
}

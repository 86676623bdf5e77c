package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import io.reactivex.rxjava3.functions.Predicate

/**
 * Only passes the edit conversation and edit community post types.
 */
internal object ChannelEditorViewModelImpl26 : Predicate<ChannelPostsEditorType> {
    /**
     * Any other editor type fails the test, so only existing conversations or community posts
     * being edited pass downstream.
     */
    override fun test(it: ChannelPostsEditorType): Boolean = it == ChannelPostsEditorType.EditConversation ||
        it == ChannelPostsEditorType.EditCommunityPost
}

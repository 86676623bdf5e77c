/*
 * Routes to a selector screen based on the editor instance's type: queued community posts open the
 * classroom selector, queued conversations open the recipient selector, and every other type
 * routes nowhere.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInstanceToken
import io.reactivex.rxjava3.functions.Consumer

/**
 * Show the classroom or recipient selector for queued posts.
 */
internal class ChannelEditorViewModelImpl34(
    private val instanceToken: ChannelPostsEditorInstanceToken,
    private val viewModel: ChannelEditorViewModelImpl
) : Consumer<Boolean> {
    /**
     * The branch depends only on the token fixed at construction, so every call on one instance
     * takes the same branch.
     */
    override fun accept(value: Boolean) = when (instanceToken.type) {
        ChannelPostEditorType.QueuedCommunityPost -> {
            viewModel.route(ChannelEditorRoute.ClassroomSelector(true, null))
        }
        ChannelPostEditorType.QueuedConversation -> {
            viewModel.route(ChannelEditorRoute.RecipientSelector(true, emptyList()))
        }
        else -> {
            // Do nothing.
        }
    }
}

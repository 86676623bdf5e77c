/*
 * Callback that, when invoked, sends the given view model a DeleteResponse route for one comment.
 * The show type and comment descriptor are bound at construction.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType

internal class ResponseDeleteAction(
    private val viewModel: PostShowViewModelImpl,
    private val type: PostShowType,
    private val descriptor: PostCommentDescriptor
) : () -> Unit {
    override fun invoke() {
        viewModel.route(PostShowRoute.DeleteResponse(type, descriptor))
    }
}

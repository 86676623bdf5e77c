/*
 * Rx function that wraps a pending comment request preview in a PendingChannelPostCommentPreview
 * by calling its constructor directly.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestPreview

internal val PendingCommentPreviewMapper =
        Function<CommentRequestPreview, PendingChannelPostCommentPreview>(::PendingChannelPostCommentPreview)

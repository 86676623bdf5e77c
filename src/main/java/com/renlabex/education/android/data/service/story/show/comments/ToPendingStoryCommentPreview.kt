/*
 * Stateless Rx Function that wraps a CommentRequestPreview in a PendingStoryCommentPreview, one
 * wrapper per emitted request preview.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.CommentRequestPreview

import io.reactivex.rxjava3.functions.Function

internal object ToPendingStoryCommentPreview :
    Function<CommentRequestPreview, PendingStoryCommentPreview> {
    override fun apply(it: CommentRequestPreview): PendingStoryCommentPreview {
        return PendingStoryCommentPreview(it)
    }
}

/*
 * SQLDelight transaction body that removes one stored comment through storyCommentQueries, matched
 * by the comment id and a story id.
 */
package com.renlabex.education.android.data.service.story.show.comments

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor

internal class DeleteCommentTransaction(
    private val database: Database,
    private val descriptor: StoryCommentDescriptor,
    private val service: StoriesShowCommentsServiceImpl,
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(it: TransactionWithoutReturn) {
        // The story id comes from the service, not from descriptor.storyDescriptor.
        database.storyCommentQueries.deleteComment(
            descriptor.id,
            service.storyDescriptor.id,
        )
    }
}

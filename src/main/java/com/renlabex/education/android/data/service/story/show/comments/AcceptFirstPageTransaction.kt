/*
 * Replaces a story's stored comments with a newly fetched first page in one SQLDelight
 * transaction, then publishes the token for fetching the next page.
 */
package com.renlabex.education.android.data.service.story.show.comments

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryComment
import com.renlabex.common.android.utility.extension.toOptional

internal class AcceptFirstPageTransaction(
    private val database: Database,
    private val service: StoriesShowCommentsServiceImpl,
    private val comments: List<StoryComment>?,
    private val nextPageToken: String?,
)
    : (TransactionWithoutReturn) -> Unit
{

    override fun invoke(it: TransactionWithoutReturn) {
        database.storyCommentQueries.prepareForFirstPage(service.storyDescriptor.id)

        // A null list saves nothing, but the prepare and trim steps still run; each comment gets
        // its index within this page.
        comments?.forEachIndexed { index, comment ->
            val structures = comment.databaseStructures(index)
            structures.save(database)
        }

        database.storyCommentQueries.trimStory(service.storyDescriptor.id)

        // A null token is published as an empty Optional.
        service.nextPageTokenRelay.accept(nextPageToken.toOptional())
    }
}

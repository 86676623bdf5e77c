/*
 * Writes one fetched page of comments into the local database inside a single transaction,
 * appending them after the comments already stored for the service's item. It first reads that
 * item's highest insertion index and resolves its post id, then saves each comment with
 * consecutive indices.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPostCommentsResponse
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.education.android.data.service.feature.messages.showchannel.save
import io.reactivex.rxjava3.functions.Function

internal class CommentsPersister(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Pair<Database, ChannelPostCommentsResponse>, Unit> {
    override fun apply(databasePair: Pair<Database, ChannelPostCommentsResponse>) {
        val (database, commentsResponse) = databasePair
        database.transaction {
            // With no stored comments the max is null, so -1 makes the first new comment get index
            // 0; for example, a max of 9 and three comments gives indices 10, 11 and 12.
            val lastInsertionIndex = database.channelPostCommentQueries
                .maxInsertionIndex(service.itemDescriptor.id)
                .executeAsOne()
                .insertion_index
                ?: -1
            // A missing post row is reported as ConcurrentAccess, thrown before any comment of
            // this page is saved.
            val postId: String = database.channelPostQueries
                .findPostIdFromItemId(service.itemDescriptor.id)
                .executeAsOneOrNull()
                ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
            commentsResponse.comments.forEachIndexed { index, apiComment ->
                apiComment.save(
                    database,
                    service.itemDescriptor.id,
                    service.itemDescriptor.channelId,
                    postId,
                    lastInsertionIndex + index + 1
                )
            }
        }
    }
}

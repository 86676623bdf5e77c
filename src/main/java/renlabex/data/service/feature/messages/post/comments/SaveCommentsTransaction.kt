package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.ChannelPostCommentsResponse
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.messages.showchannel.save

/**
 * Internal function that saves the comments from a loaded comments page to the database.
 * Fails with a [PersistenceError] when no post is stored for the item.
 */
internal class SaveCommentsTransaction(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Pair<Database, ChannelPostCommentsResponse>, Unit> {

    /**
     * All reads and inserts run in one transaction, so the index lookup and the appended rows stay
     * consistent.
     */
    override fun apply(pair: Pair<Database, ChannelPostCommentsResponse>) {
        val (database, commentsResponse) = pair

        // The post lookup and the inserts share this transaction, so a missing post throws before
        // any comment is written.
        database.transaction {
            // Extract the insertion index used for sorting
            val maxInsertionIndex = database.channelPostCommentQueries
                .maxInsertionIndex(service.itemDescriptor.id)
                .executeAsOne()
                .insertion_index

            // Default to -1 when no comment is stored yet, so when adding to it we
            // get 0 as the insertion index
            val lastInsertionIndex = maxInsertionIndex ?: -1L

            // With no stored post for the item, the page is rejected as a concurrent-access
            // persistence error instead of saving orphaned comments.
            val postId = database.channelPostQueries
                .findPostIdFromItemId(service.itemDescriptor.id)
                .executeAsOneOrNull() ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess)

            // Append the additional page from the current lastInsertionIndex
            commentsResponse.comments.forEachIndexed { index, comment ->
                comment.save(
                    database,
                    service.itemDescriptor.id,
                    service.itemDescriptor.channelId,
                    postId,
                    lastInsertionIndex + 1 + index
                )
            }
        }
    }
}

/*
 * Consumer that deletes one comment row from the local database inside a database transaction.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.Database
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal class DeleteCommentTransaction(
    private val descriptor: PostCommentDescriptor) : Consumer<Database> {

    override fun accept(database: Database) {
        database.transaction {
            // The row is matched by both the comment id and the item id.
            database.channelPostCommentQueries.deleteComment(descriptor.id, descriptor.itemId)
        }
    }
}

/*
 * Removes one comment row from the local database, keyed by the descriptor's id together with its
 * item id.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import io.reactivex.rxjava3.functions.Consumer

internal class DeleteCommentConsumer(private val descriptor: PostCommentDescriptor) : Consumer<Database> {
    override fun accept(database: Database) {
        // Wrapping the delete in a transaction applies it as one unit.
        database.transaction {
            database.channelPostCommentQueries.deleteComment(descriptor.getId(), descriptor.getItemId())
        }
    }
}

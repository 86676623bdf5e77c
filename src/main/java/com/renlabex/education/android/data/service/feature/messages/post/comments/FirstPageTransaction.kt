/*
 * Supplies the body of a SQLDelight transaction that stores a loaded first page of comments for
 * the service's item: prepareForPage runs first, then each comment is saved, then trimPost runs,
 * all keyed by the item id.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPostComment
import com.renlabex.education.android.data.service.feature.messages.showchannel.save

internal class FirstPageTransaction(
    private val database: Database,
    private val service: ChannelPostsShowCommentsServiceImpl,
    private val comments: List<ChannelPostComment>?,
    private val postId: String,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        database.channelPostCommentQueries.prepareForPage(service.itemDescriptor.getId())
        // A null list saves nothing, but the prepare and trim steps still run; index is each
        // comment's page position, e.g. the third comment is saved with 2.
        comments?.forEachIndexed { index, bean ->
            bean.save(
                database,
                service.itemDescriptor.getId(),
                service.itemDescriptor.getChannelId(),
                postId,
                index,
            )
        }
        database.channelPostCommentQueries.trimPost(service.itemDescriptor.getId())
    }
}

/*
 * Publishes to the service's hasNextPageRelay whether another comment page may exist, judged only
 * from the size of each fetched response.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.entity.ChannelPostCommentsResponse
import io.reactivex.rxjava3.functions.Consumer

internal class HasNextPageUpdater(private val service: ChannelPostsShowCommentsServiceImpl) :
    Consumer<ChannelPostCommentsResponse> {
    /**
     * Only exactly 15 reports true; a page of 14 or 16 comments reports false.
     */
    override fun accept(commentsResponse: ChannelPostCommentsResponse) {
        // A full page of 15 comments means more may follow
        service.hasNextPageRelay.accept(commentsResponse.comments.size == 15)
    }
}

package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.api.entity.ChannelPostCommentsResponse

/**
 * Internal consumer that checks to see if a loaded comments response has the same amount of comments as our page size,
 * indicating another page exists, and updates the service relay to delegate that to the service's consumer(s).
 */
internal class HasNextPageUpdater(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Consumer<ChannelPostCommentsResponse> {

    /**
     * Fifteen is the assumed page size. A full page of 15 reports that another page may exist, and
     * any shorter page ends paging.
     */
    override fun accept(response: ChannelPostCommentsResponse) {
        service.hasNextPageRelay
            .accept(response.comments.size == 15)
    }
}

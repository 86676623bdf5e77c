/*
 * Used by CommentPageLoader to attach a Database to a fetched comments response, so the save step
 * receives both in one pair.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.ChannelPostCommentsResponse

/**
 * Internal function that pairs a [ChannelPostCommentsResponse] with the first emitted Database instance.
 */
internal class CommentsResponseWithDatabase(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<ChannelPostCommentsResponse, SingleSource<Pair<Database, ChannelPostCommentsResponse>>> {

    override fun apply(
        response: ChannelPostCommentsResponse
    ): Single<Pair<Database, ChannelPostCommentsResponse>> {
        // take(1) comes before map, so only the first Database is paired. An Observable that
        // completes without one makes the Single fail with NoSuchElementException.
        return service.databaseObservable
            .take(1)
            .map(PairWithCommentsResponse(response = response))
            .singleOrError()
    }
}

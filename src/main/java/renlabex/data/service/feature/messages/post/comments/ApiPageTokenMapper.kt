/*
 * Turns a next-page token into a Single that pairs it with the service's current Api, which is
 * what the page request needs.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import java.util.Optional

/**
 * Internal function that pairs the next page token with the first emitted Api instance.
 */
internal class ApiPageTokenMapper(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Optional<String>, SingleSource<Pair<Api, Optional<String>>>> {

    override fun apply(nextPageToken: Optional<String>): Single<Pair<Api, Optional<String>>> {
        // take(1) lets the Single finish on the first Api; if apiObservable completes without
        // emitting one, singleOrError fails with NoSuchElementException.
        return service.apiObservable
            .map(PairWithNextPageToken(nextPageToken = nextPageToken))
            .take(1)
            .singleOrError()
    }
}

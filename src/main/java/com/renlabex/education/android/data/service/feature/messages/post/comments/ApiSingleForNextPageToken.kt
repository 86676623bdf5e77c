/*
 * Pairs a pagination token with the first Api value emitted by the service's apiObservable, so
 * each token yields a Single of both values for the next comment page request.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class ApiSingleForNextPageToken(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Optional<String>, SingleSource<Pair<Api, Optional<String>>>> {
    /**
     * take(1) ends the stream after one value so singleOrError can succeed; if apiObservable
     * completes without emitting, the Single fails with NoSuchElementException.
     */
    override fun apply(nextPageToken: Optional<String>): SingleSource<Pair<Api, Optional<String>>> =
        service.apiObservable
            .map { it to nextPageToken }
            .take(1)
            .singleOrError()
}

/*
 * Performs one comment-page request for the service's post and runs the reply through success,
 * flat-map and map steps on the background scheduler. The load is tracked by the service's
 * next-page indicator, which gates further requests, and a data error is written into the
 * next-page error relay by catchDataErrorOptionalInto.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Pair
import kotlin.Unit

internal class OnStartNextPageObservable(private val service: ChannelPostsShowCommentsServiceImpl) :
    Function<Pair<Api, Optional<String>>, ObservableSource<out Unit>> {
    override fun apply(it: Pair<Api, Optional<String>>): ObservableSource<out Unit> {
        // An empty token is unwrapped to null for the request.
        val (api, pageToken) = it

        // subscribeOn moves the call off the caller's thread; the repeated observeOn keeps the
        // steps after OnStartNextPageFlatMap on backgroundScheduler whatever thread that step
        // emits on.
        val contentPageObservable = api.channels2.commentPage(
            channelId = service.itemDescriptor.channelId,
            postId = service.itemDescriptor.id,
            pageToken = pageToken.unwrap()
        )
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .doOnSuccess(OnStartNextPageSuccessConsumer(service))
            .flatMap(OnStartNextPageFlatMap(service))
            .observeOn(service.backgroundScheduler)
            .map(OnStartNextPageMapper(service))
            .toObservable()
            .trackActivity(service.nextPageWorkingActivityIndicator)
            .catchDataErrorOptionalInto(service.nextPageErrorRelay)

        return contentPageObservable
    }
}

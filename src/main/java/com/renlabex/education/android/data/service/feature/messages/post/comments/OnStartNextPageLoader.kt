/*
 * Builds one next-page load per trigger: reads the page token, passes it through
 * OnStartNextPageTokenFlatMap, then hands that result to OnStartNextPageObservable, which performs
 * the request.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import kotlin.Unit

internal class OnStartNextPageLoader(
    private val nextPageTokenSingle: Single<Optional<String>>,
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Unit, ObservableSource<out Unit>> {
    override fun apply(it: Unit): ObservableSource<out Unit> {
        // The page request starts only after the token lookup and its flat-map have succeeded.
        return nextPageTokenSingle
            .flatMap(OnStartNextPageTokenFlatMap(service))
            .flatMapObservable(OnStartNextPageObservable(service))
    }
}

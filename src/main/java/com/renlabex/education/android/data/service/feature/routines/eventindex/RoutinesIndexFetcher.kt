/*
 * Requests the routines index for impl.child from the children API, passing a null token.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.util.Api
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class RoutinesIndexFetcher(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Api, ObservableSource<out RoutinesResponse>> {
    /**
     * Subscription and downstream delivery both run on impl.backgroundScheduler, so later database
     * work in the chain also stays off the calling thread.
     */
    override fun apply(api: Api): ObservableSource<out RoutinesResponse> = api
        .children
        .routinesIndex(
            childId = impl.child.id,
            token = null
        )
        .subscribeOn(impl.backgroundScheduler)
        .observeOn(impl.backgroundScheduler)
}

/*
 * Fetches the routines index page for the child held by impl, using the given page token. Both
 * subscription and delivery run on impl's background scheduler, so the request and the processing
 * after it stay off the caller's thread.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.util.Api
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NextPageTokenToRoutinesResponse(
    private val api: Api,
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<String, ObservableSource<out RoutinesResponse>> {
    override fun apply(nextPageToken: String): ObservableSource<out RoutinesResponse> {
        return api.children.routinesIndex(
            childId = impl.child.id,
            nextPageToken = nextPageToken
        )
            .subscribeOn(impl.backgroundScheduler)
            .observeOn(impl.backgroundScheduler)
    }
}

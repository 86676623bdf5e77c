/*
 * Maps an Api handle to a stream of routines responses for the next page. It reads the shared
 * next-page-token relay, passes on only a present token, and switches to the request for that
 * token.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.extension.rx.filterNull
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ApiToRoutinesResponses(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Api, ObservableSource<out RoutinesResponse>> {
    override fun apply(api: Api): ObservableSource<out RoutinesResponse> {
        return impl.nextPageTokenRelay
            .take(1)
            .filterNull()
            .switchMap(NextPageTokenToRoutinesResponse(api, impl))
    }
}

/*
 * Turns an Api into the request for the first page of the routines index of impl's child.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.util.Api

internal class ApiToFirstRoutinesPage(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Api, Observable<out RoutinesResponse>> {
    override fun apply(api: Api): Observable<out RoutinesResponse> {
        // A null second argument is passed, and both the call and the delivery of its results run
        // on impl's background scheduler.
        return api.children
            .routinesIndex(impl.child.id, null)
            .subscribeOn(impl.backgroundScheduler)
            .observeOn(impl.backgroundScheduler)
    }
}

/*
 * Fetches the next page of a child's routine events for an Api. It reads the relay's current token
 * only once, drops the case with no stored token, and switch-maps the token to the page request.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.filterNull

internal class ApiToRoutinesPage(private val impl: RoutinesEventIndexServiceChildIndexImpl) : Function<Api, ObservableSource<out RoutinesResponse>> {
  override fun apply(
    api: Api
  ): ObservableSource<out RoutinesResponse> = impl
    .nextPageTokenRelay
    .take(1)
    .filterNull()
    .switchMap(NextPageTokenToRoutinesResponse(api, impl))
}

/*
 * Fetches one page of the child's routines index for a given page token. Both subscription and
 * delivery run on the index's background scheduler, so the request and the steps after it stay off
 * the calling thread.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.util.Api

internal class NextPageTokenToRoutinesResponse(
  private val api: Api,
  private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<String, ObservableSource<out RoutinesResponse>> {
  override fun apply(
    nextPageToken: String
  ): ObservableSource<out RoutinesResponse> = api
    .children
    .routinesIndex(
      id = impl.child.id,
      nextPageToken = nextPageToken
    )
    .subscribeOn(impl.backgroundScheduler)
    .observeOn(impl.backgroundScheduler)
}

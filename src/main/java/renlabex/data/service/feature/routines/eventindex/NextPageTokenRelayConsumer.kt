/*
 * Stores each fetched page's next page token in the index's relay as an Optional. The next
 * ApiToRoutinesPage call reads this token, and it skips the fetch when the Optional is empty.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.api.entity.RoutinesResponse
import renlabex.utility.extension.toOptional

internal class NextPageTokenRelayConsumer(private val impl: RoutinesEventIndexServiceChildIndexImpl) : Consumer<RoutinesResponse> {
  override fun accept(
    response: RoutinesResponse
  ): Unit = impl.nextPageTokenRelay.accept(response.nextPageToken.toOptional())
}

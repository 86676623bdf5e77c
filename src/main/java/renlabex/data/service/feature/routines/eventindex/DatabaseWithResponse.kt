/*
 * Pairs each emitted database with the single response captured at construction, giving the pair
 * shape that PersistRoutinesResponse takes.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse

internal class DatabaseWithResponse(private val response: RoutinesResponse) : Function<Database, Pair<Database, RoutinesResponse>> {
  override fun apply(
    database: Database
  ): Pair<Database, RoutinesResponse> = database to response
}

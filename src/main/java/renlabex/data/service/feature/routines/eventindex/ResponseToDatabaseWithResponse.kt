/*
 * For a fetched response, switch-maps to the database stream and pairs every database it emits
 * with that response, which is the input PersistRoutinesResponse expects.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse

internal class ResponseToDatabaseWithResponse(private val databaseObservable: Observable<Database>) : Function<RoutinesResponse, ObservableSource<out Pair<Database, RoutinesResponse>>> {
  override fun apply(
    response: RoutinesResponse
  ): ObservableSource<out Pair<Database, RoutinesResponse>> = databaseObservable.map(DatabaseWithResponse(response))
}

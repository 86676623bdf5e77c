/*
 * Pairs one first-page response with each Database the database stream emits; if that stream emits
 * more than once, the same response is paired again.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse

class FirstPageResponseToDatabaseWithResponse(
    private val databaseObservable: Observable<Database>
) : Function<RoutinesResponse, Observable<out Pair<Database, RoutinesResponse>>> {
    override fun apply(response: RoutinesResponse): Observable<out Pair<Database, RoutinesResponse>> {
        return databaseObservable
            .map(DatabaseWithFirstPageResponse(response))
    }
}

/*
 * Pairs each Database it receives with one response fixed at construction, so the next step gets
 * both the store and the data to write.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse

class DatabaseWithFirstPageResponse(
    private val response: RoutinesResponse
) : Function<Database, Pair<Database, RoutinesResponse>> {
    override fun apply(database: Database): Pair<Database, RoutinesResponse> {
        return database to response
    }
}

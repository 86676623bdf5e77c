package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse

/**
 * Pairs the database with one response.
 */
class OnStart7Step3Step1(
    private val response: RoutinesResponse
) : Function<Database, Pair<Database, RoutinesResponse>> {
    override fun apply(t: Database): Pair<Database, RoutinesResponse> {
        // Attaches the response to each emitted database.
        return t to response
    }
}

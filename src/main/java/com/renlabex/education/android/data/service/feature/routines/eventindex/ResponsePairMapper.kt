/*
 * Pairs each emitted database with the response captured at construction, giving
 * SaveRoutinesPairMapper the database-then-response pair it destructures.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import io.reactivex.rxjava3.functions.Function

internal class ResponsePairMapper(
    private val response: RoutinesResponse
) : Function<Database, Pair<Database, RoutinesResponse>> {
    override fun apply(database: Database): Pair<Database, RoutinesResponse> = Pair(
        database,
        response
    )
}

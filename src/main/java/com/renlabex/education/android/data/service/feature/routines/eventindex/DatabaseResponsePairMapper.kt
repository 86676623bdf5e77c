/*
 * Pairs each emitted Database with the RoutinesResponse captured at construction, so a later step
 * receives the database and the response together.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import io.reactivex.rxjava3.functions.Function

internal class DatabaseResponsePairMapper(
    private val response: RoutinesResponse
) : Function<Database, Pair<Database, RoutinesResponse>> {
    override fun apply(t: Database): Pair<Database, RoutinesResponse> {
        return t to response
    }
}

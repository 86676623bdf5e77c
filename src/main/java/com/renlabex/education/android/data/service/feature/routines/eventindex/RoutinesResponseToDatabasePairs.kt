/*
 * Maps each routines response to the shared database stream, turned into pairs of that database
 * and the response. Every database emission yields one pair that carries this same response,
 * through DatabaseResponsePairMapper.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class RoutinesResponseToDatabasePairs(
    private val databaseObservable: Observable<Database>
) : Function<RoutinesResponse, ObservableSource<out Pair<Database, RoutinesResponse>>> {
    override fun apply(response: RoutinesResponse): ObservableSource<out Pair<Database, RoutinesResponse>> {
        return databaseObservable.map(DatabaseResponsePairMapper(response))
    }
}

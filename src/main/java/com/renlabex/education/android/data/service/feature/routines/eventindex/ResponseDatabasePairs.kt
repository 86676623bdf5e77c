/*
 * Turns each routines response into a stream that pairs it with the database, feeding
 * DatabaseResponseWriter.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ResponseDatabasePairs(
  private val databaseObservable: Observable<Database>,
) : Function<RoutinesResponse, ObservableSource<Pair<Database, RoutinesResponse>>> {

  /**
   * Each Database emission yields one pair holding this same response.
   */
  override fun apply(response: RoutinesResponse) = databaseObservable.map(DatabasePairMapper(response))
}

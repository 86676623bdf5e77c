/*
 * Writes one first-page routines response for a single child and centre into the local database,
 * as an RxJava Function that fits a map step. Everything runs in one transaction: the child's link
 * rows are prepared, matching events are upserted and linked in response order, then the links are
 * trimmed.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.education.android.data.service.feature.routines.state.renvaViaRow

import io.reactivex.rxjava3.functions.Function

import renvaVia.data.RenvaViaChild

internal class DatabaseResponseWriter(
  private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Pair<Database, RoutinesResponse>, Unit> {

  override fun apply(pair: Pair<Database, RoutinesResponse>): Unit = with (pair) {
    first.transaction {
      first.renvaViaChildQueries.prepareForFirstPage(
        child = impl.child.id,
        centre = impl.classroom.centreId,
      )
      // Only routines for impl's child at impl's classroom centre are kept, even when the response
      // carries other routines.
      val childRoutines = second.dailyRoutines
        .filter { it.child.id() == impl.child.id && it.centreId == impl.classroom.centreId }
      val childRoutineEvents = childRoutines.flatMap { it.events.map { event -> it to event } }
      val routineEvents = childRoutineEvents.map { (routine, event) ->
        renvaViaRow(event, routine, impl.gson)
      }
      // The child row comes from the last matching routine; with no match it is null and no child
      // row is inserted.
      val child = childRoutines.lastOrNull()?.child?.let { getChildRow(it) }

      child?.let { first.childQueries.insert(it) }

      for (renvaVia in routineEvents) {
        first.renvaViaQueries.upsert(renvaVia)
      }

      // Positions run across routines in response order, so routines with 2 and 3 events give
      // positions 0 to 4.
      for ((index, renvaVia) in routineEvents.withIndex()) {
        first.renvaViaChildQueries.insert(
          RenvaViaChild(
            renvaVia = renvaVia.id,
            child = impl.child.id,
            centre = impl.classroom.centreId,
            position = index.toLong(),
          )
        )
      }
      first.renvaViaChildQueries.trim(
        child = impl.child.id,
        centre = impl.classroom.centreId,
      )
    }
  }
}

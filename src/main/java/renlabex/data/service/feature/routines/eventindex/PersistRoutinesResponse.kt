/*
 * Writes one page of routines into the database inside one transaction: the child row, each event
 * row, and a link row per event recording its order in the child's index. Only routines for this
 * index's child and centre are kept.
 */
package renlabex.data.service.feature.routines.eventindex

import child.data.Child
import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RenvaViaChild
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.entity.childRow
import renlabex.data.service.feature.routines.state.renvaViaRow

internal class PersistRoutinesResponse(private val impl: RoutinesEventIndexServiceChildIndexImpl) : Function<Pair<Database, RoutinesResponse>, Unit> {
  override fun apply(
    pair: Pair<Database, RoutinesResponse>
  ): Unit {
    val (database, response) = pair
    database.transaction {
      // This is the highest insertion index already stored for this child and centre; new links
      // are numbered after it, so later pages sort after earlier ones.
      val maximumInsertionIndex = database
        .renvaViaChildQueries
        .maxInsertionIndex(
          child_id = impl.child.id,
          centre_id = impl.classroom.centreId
        )
        .executeAsOne()

      var child: Child? = null
      val rows = response.dailyRoutines.flatMap { routine ->
        if (routine.child.id == impl.child.id && routine.centreId == impl.classroom.centreId) {
          child = routine.child.childRow

          routine.events.map {
            it.renvaViaRow(
              routine = routine,
              gson = impl.gson
            )
          }
        } else {
          emptyList()
        }
      }

      // The child row comes from the last matching routine and is inserted only if at least one
      // routine matched.
      child?.let(database.childQueries::insert)

      rows.forEach(database.renvaViaQueries::upsert)

      // If the stored maximum is 10, three kept events get insertion indexes 11, 12 and 13, in
      // response order.
      rows.forEachIndexed { index, row ->
        val renvaViaChild = RenvaViaChild(
          routine_event_id = row.id,
          child_id = impl.child.id,
          centre_id = impl.classroom.centreId,
          insertion_index = index + 1 + maximumInsertionIndex
        )

        database.renvaViaChildQueries.insert(renvaViaChild = renvaViaChild)
      }
    }
  }
}

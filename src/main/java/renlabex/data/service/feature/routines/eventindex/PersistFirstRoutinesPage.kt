/*
 * Applies a first-page response for impl's child and centre; all writes share one transaction, so
 * an exception partway rolls them back.
 */
package renlabex.data.service.feature.routines.eventindex

import child.data.Child
import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RenvaVia
import renvaVia.data.RenvaViaChild
import renlabex.Database
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.entity.childRow
import renlabex.data.service.feature.routines.state.renvaViaRow

internal class PersistFirstRoutinesPage(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<Pair<Database, RoutinesResponse>, Unit> {
    override fun apply(pair: Pair<Database, RoutinesResponse>) {
        val database: Database = pair.first
        val response: RoutinesResponse = pair.second
        // Replaces the stored first page of this child's events in the classroom's centre, keeping response order.
        database.transaction {
            database.renvaViaChildQueries.prepareForFirstPage(impl.child.id, impl.classroom.centreId)

            // If several routines match, the child row from the last one is kept, while the events
            // of all matching routines are gathered in order.
            var child: Child? = null
            val events = mutableListOf<RenvaVia>()

            response.dailyRoutines.forEach { routine ->
                if (routine.child.id == impl.child.id && routine.centreId == impl.classroom.centreId) {
                    child = routine.child.childRow
                    events.addAll(routine.events.map { it.renvaViaRow(routine, impl.gson) })
                }
            }

            // The child row is written only when some routine matched; with no match, no child is
            // inserted and the event list stays empty.
            child?.let { database.childQueries.insert(it) }

            events.forEach { event -> database.renvaViaQueries.upsert(event) }

            // Each link stores the event's position in the gathered list: if routine A has two
            // events and routine B has one, they get positions 0, 1 and 2.
            events.forEachIndexed { index, event ->
                database.renvaViaChildQueries.insert(
                    RenvaViaChild(event.id, impl.child.id, impl.classroom.centreId, index.toLong())
                )
            }

            database.renvaViaChildQueries.trim(impl.child.id, impl.classroom.centreId)
        }


    }
}

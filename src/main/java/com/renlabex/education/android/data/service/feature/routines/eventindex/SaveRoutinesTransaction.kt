/*
 * Writes one routines response for the current child and centre. It reads the highest insertion
 * index and collects the events of matching routines. It then stores the child row, upserts each
 * event and links each one to the child after the existing entries.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import app.cash.sqldelight.TransactionWithoutReturn
import child.data.Child
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.education.android.data.service.feature.routines.state.renvaViaRow
import renvaVia.data.RenvaViaChild

internal class SaveRoutinesTransaction(
    private val database: Database,
    private val impl: RoutinesEventIndexServiceChildIndexImpl,
    private val response: RoutinesResponse
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(ignored: TransactionWithoutReturn) {
        // New links are numbered from lastIndex + 1, so with a maximum of 4 and three events they
        // get indices 5, 6 and 7.
        val lastIndex = database.renvaViaChildQueries.maxInsertionIndex(
            impl.child.id,
            centreId = impl.classroom.centreId,
            MaxInsertionIndexMapper
        ).executeAsOne()

        // The child row of the last matching routine is stored alongside its events
        var childRow: Child? = null
        // Only routines for this child at the classroom's centre are kept. Events keep their order
        // across routines, and each matching routine overwrites childRow.
        val events = response.dailyRoutines
            .filter { it.child.id() == impl.child.id && it.centreId == impl.classroom.centreId }
            .flatMap { routine ->
                childRow = routine.child.getChildRow()
                routine.events
                    .map { event ->
                        renvaViaRow(
                            event = event,
                            routine = routine,
                            gson = impl.gson
                        )
                    }
            }

        // No child row is inserted when no routine matched.
        childRow?.also { row ->
            database.childQueries.insert(row)
        }

        events.forEach { row ->
            database.renvaViaQueries.upsert(row)
        }

        // Runs after the upserts, so each linked id already has its event row.
        events.forEachIndexed { index, row ->
            database.renvaViaChildQueries.insert(
                RenvaViaChild(
                    renvaViaId = row.id,
                    childId = impl.child.id,
                    centreId = impl.classroom.centreId,
                    insertionIndex = lastIndex + 1 + index
                )
            )
        }
    }
}

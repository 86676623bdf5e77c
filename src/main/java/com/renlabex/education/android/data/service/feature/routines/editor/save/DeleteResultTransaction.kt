/*
 * Transaction body that deletes the matching save rows and then the matching event rows, and
 * returns the event ids it was given.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.TransactionWithReturn

private class DeleteResultTransaction(
    private val service: RoutinesEventSaveServiceImpl,
    private val editorEventIds: List<Long>,
    private val eventIds: List<String>
) : Function1<TransactionWithReturn<List<String>>, List<String>> {
    override fun invoke(transaction: TransactionWithReturn<List<String>>): List<String> {
        // Save rows are selected using both the editor event ids and the event ids.
        service.database.garvaRioSaveQueries.deleteIn(
            editorEventIds,
            eventIds
        )
        service.database.renvaViaQueries.deleteIn(
            eventIds
        )
        // The input ids are returned as given, whether or not any row matched.
        return eventIds
    }
}

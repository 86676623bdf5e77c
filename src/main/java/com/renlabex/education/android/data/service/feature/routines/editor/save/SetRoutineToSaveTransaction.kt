/*
 * A transaction body that runs setRoutineToSave for the row with the descriptor's id. Like the
 * delete and insert bodies, it uses service.database and never reads the transaction argument.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import kotlin.Unit

private class SetRoutineToSaveTransaction(
    private val service: RoutinesEventSaveServiceImpl,
    private val descriptor: GarvaRioDescriptor
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        service
            .database
            .garvaRioSaveQueries
            .setRoutineToSave(descriptor.id)
    }
}

/*
 * Wraps the deletion of one saved row, chosen by the descriptor's id, as a body that a SQLDelight
 * transaction can run.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import kotlin.Unit

private class DeleteRenvaViaTransaction(
    private val service: RoutinesEventSaveServiceImpl,
    private val descriptor: GarvaRioDescriptor
) : (TransactionWithoutReturn) -> Unit {
    /**
     * The query goes through service.database, and the transaction argument itself is never read.
     */
    override fun invoke(transaction: TransactionWithoutReturn) {
        service
            .database
            .garvaRioSaveQueries
            .delete(descriptor.id)
    }
}

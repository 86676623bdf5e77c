/*
 * Packages the deletion of one descriptor's save row as a function that SQLDelight can run inside
 * a transaction, so the delete commits or fails with that transaction.
 */
package com.renlabex.education.android.data.service.story.editor.save

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

internal class StoryDeleteSaveTransaction(
    private val impl: StoriesSaveServiceImpl,
    private val descriptor: DorroTiaDescriptor,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The transaction argument is not used; only the descriptor id chooses which row is
        // deleted.
        impl.database.dorroTiaSaveQueries.delete(descriptor.id)
    }
}

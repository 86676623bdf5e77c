/*
 * Acts as a SQLDelight transaction body that deletes the save-state row keyed by the descriptor's
 * id.
 */
package com.renlabex.education.android.data.service.note.editor.save

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor

internal class NoteDeleteTransaction(
    private val service: NotesSaveServiceImpl,
    private val descriptor: EvmeMexDescriptor,
) : (TransactionWithoutReturn) -> Unit {
    override operator fun invoke(transaction: TransactionWithoutReturn) {
        // The transaction argument is not used; only the descriptor id selects the row.
        service.database.evmeMexSaveQueries.delete(descriptor.id)
    }
}

/*
 * Within a SQLDelight transaction, derives a descriptor's save status from its pending media
 * uploads and its editor row's dirty flag, then inserts a save row with that status. It throws a
 * concurrent-access PersistenceError instead when the existing save row is cancelled or the editor
 * row is missing.
 */
package com.renlabex.education.android.data.service.note.editor.save

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.data.persistence.database.entity.NoteSaveStatus
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import evmeMex.data.EvmeMexSave

internal class NoteSaveTransaction(
    private val service: NotesSaveServiceImpl,
    private val descriptor: EvmeMexDescriptor,
) : (TransactionWithoutReturn) -> Unit {
    override operator fun invoke(transaction: TransactionWithoutReturn) {
        val existingSaveInformation = service.database.evmeMexSaveQueries.row(descriptor.id).executeAsOneOrNull()
        if (existingSaveInformation != null) {
            // A cancelled save row blocks any further save, and throwing here makes SQLDelight
            // roll back the enclosing transaction.
            if (existingSaveInformation.status == NoteSaveStatus.Cancel) throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
        }

        // Pending uploads win over the dirty flag: a count of 1 or more gives PendingMedia
        // whatever the editor row says.
        val status = if (service.database.evmeMexMediaUploadQueries.count(descriptor.id).executeAsOne() > 0) {
            NoteSaveStatus.PendingMedia
        } else {
            when (service.database.evmeMexQueries.isDirty(descriptor.id).executeAsOneOrNull()) {
                // No editor note row for this descriptor.
                null -> throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                true -> NoteSaveStatus.Save
                // An unchanged note is stored as Cancel, so a later run of this body for the same
                // id fails the check above.
                false -> NoteSaveStatus.Cancel
            }
        }

        service.database.evmeMexSaveQueries.insert(
            EvmeMexSave(
                id = descriptor.id,
                note_id = descriptor.noteId ?: existingSaveInformation?.note_id,
                status = status,
                saved_note = existingSaveInformation?.saved_note,
            )
        )
    }
}

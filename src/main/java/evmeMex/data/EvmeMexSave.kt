/*
 * Records a note's required save status and optional saved Note; its Adapter converts both to and
 * from String columns.
 */
package evmeMex.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.Note
import renlabex.data.persistence.database.entity.NoteSaveStatus

data class EvmeMexSave(
    val id: String,
    val note_id: String?,
    val status: NoteSaveStatus,
    val saved_note: Note?,
) {
    class Adapter(
        val statusAdapter: ColumnAdapter<NoteSaveStatus, String>,
        val saved_noteAdapter: ColumnAdapter<Note, String>,
    )
}

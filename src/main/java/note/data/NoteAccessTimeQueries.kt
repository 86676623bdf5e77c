/*
 * Records note access times with an upsert into noteAccessTime, then notifies listeners of that
 * table so observing queries refresh.
 */
package note.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class NoteAccessTimeQueries(
    driver: SqlDriver,
    private val noteAccessTimeAdapter: NoteAccessTime.Adapter,
) : TransacterImpl(driver) {
    public fun touch(noteAccessTime: NoteAccessTime): Unit {
        // Upsert on note_id: touching an already recorded note only overwrites its accessed_at
        // instead of failing or adding a row.
        driver.execute(-377691782, """
        |INSERT INTO noteAccessTime (note_id, accessed_at)
        |VALUES (?, ?)
        |ON CONFLICT (note_id) DO UPDATE SET
        |  accessed_at=excluded.accessed_at
        """.trimMargin(), 2) {
            bindString(0, noteAccessTime.note_id)
            bindString(1, noteAccessTimeAdapter.accessed_atAdapter.encode(noteAccessTime.accessed_at))
        }
        notifyQueries(-377691782) { emit ->
            emit("noteAccessTime")
        }
    }
}

/*
 * Holds one page of notes and a possibly null nextPageToken. DatabaseStructures writes a page's
 * rows in a fixed order: users, children, notes, note–child joins and then extra joins. Each join
 * is therefore written after the note and child rows it names.
 */
package renlabex.data.api.entity

import child.data.Child
import com.google.gson.annotations.SerializedName
import note.data.NoteChild
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import user.data.User

data class NotesResponse(
    val notes: List<Note>,
    @SerializedName("next_page_token") val nextPageToken: String?
) {

    class DatabaseStructures(
        val notes: List<DatabaseSavable>,
        val users: Set<User>,
        val children: List<Child>,
        val noteChildJoins: List<NoteChild>,
        val extraJoins: List<DatabaseSavable>
    ) {

        fun save(database: Database) {
            users.forEach { database.userQueries.insert(it) }
            children.forEach { database.childQueries.insert(it) }
            notes.forEach { it.save(database) }
            // Only each join's note_id and child_id are passed to the insert.
            noteChildJoins.forEach {
                database.noteChildQueries.insertWithoutInsertionIndex(
                    note_id = it.note_id,
                    child_id = it.child_id
                )
            }
            extraJoins.forEach { it.save(database) }
        }
    }
}

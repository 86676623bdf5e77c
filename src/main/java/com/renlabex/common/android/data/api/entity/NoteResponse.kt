/*
 * Wraps a note from the API and produces a bundle that writes the note, its user, a child and the
 * note-child link to the database in a fixed order.
 */
package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import note.data.NoteChild
import user.data.User

data class NoteResponse(val note: Note) {
    fun databaseStructures(): DatabaseStructures {
        return note.showDatabaseStructures()
    }

    class DatabaseStructures(
        private val note: DatabaseSavable,
        private val user: User,
        private val childGenerator: (Database) -> Pair<Child, NoteChild>
    ) {
        fun save(database: Database) {
            // The child and link pair is built only when save runs, from the database it is given,
            // not when the bundle is made.
            val (child, noteChild) = childGenerator.invoke(database)
            database.userQueries.insert(user)
            database.childQueries.insert(child)
            note.save(database)
            // Runs last, after the user, child and note rows are inserted, and stores the pair
            // without an insertion index.
            database.noteChildQueries.insertWithoutInsertionIndex(noteChild.note_id, noteChild.child_id)
        }
    }
}

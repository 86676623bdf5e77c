package renlabex.data.api.entity

import child.data.Child
import note.data.NoteChild
import renlabex.Database
import renlabex.data.persistence.database.entity.DatabaseSavable
import user.data.User

data class NoteResponse(val note: Note) {

    fun databaseStructures(): DatabaseStructures = note.showDatabaseStructures()

    /**
     * The child and join rows are produced by [childGenerator], which is given access to the
     * database because building them requires querying it.
     */
    class DatabaseStructures(
        val note: DatabaseSavable,
        val user: User,
        val childGenerator: (Database) -> Pair<Child, NoteChild>
    ) {

        fun save(database: Database) {
            // The generator runs before any insert, so any queries it makes see the database as it
            // was before this note was saved.
            val (child, join) = childGenerator(database)
            database.userQueries.insert(user)
            database.childQueries.insert(child)
            // Users and children are inserted before the note and the join row is inserted last,
            // after both rows it points to exist.
            note.save(database)
            database.noteChildQueries.insertWithoutInsertionIndex(
                note_id = join.note_id,
                child_id = join.child_id
            )
        }
    }
}

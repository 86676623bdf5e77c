/*
 * Builds the rows linking a Note to its centre, its child and each classroom that child has in the
 * note's centre. The index queries run when generateLookups is called, while the inserts are
 * deferred into one DatabaseSavable that saves them in that order. Each row's index is one below
 * the smallest index now stored for its centre, child or classroom.
 */
package renlabex.data.service.note.editor.save

import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom
import renlabex.Database
import renlabex.data.api.entity.Note
import renlabex.data.persistence.database.entity.DatabaseSavable

/**
 * Create missing lookups for a [Note].
 *
 * NOTE: None of these lookups will be updated, this all ignores the possibility of sorting.
 */
fun Note.generateLookups(database: Database): DatabaseSavable {
    val lookups = mutableListOf<DatabaseSavable>()

    centreLookup(database)?.also(lookups::add)

    childrenLookups(database).also(lookups::addAll)
    classroomLookups(database).also(lookups::addAll)

    return DatabaseSavable { database ->
        for (lookup in lookups) {
            lookup.save(database)
        }
    }
}

private fun Note.centreLookup(database: Database): DatabaseSavable? {
    val centreDescriptor = this.centreId ?: return null
    // If the smallest stored index in this centre is 3, the new row gets 2.
    val index = database.noteCentreQueries.minInsertionIndexInCentre(centreDescriptor).executeAsOne() - 1
    return DatabaseSavable { database ->
        database.noteCentreQueries.insert(NoteCentre(this.id, centreDescriptor, index))
    }
}

private fun Note.childrenLookups(database: Database): List<DatabaseSavable> {
    val childId = this.child?.id ?: return emptyList()
    val index = database.noteChildQueries.minInsertionIndex(childId).executeAsOne() - 1

    val lookups = listOf(DatabaseSavable { database ->
        database.noteChildQueries.insert(NoteChild(this.id, childId, index))
    }
    )
    return lookups
}

private fun Note.classroomLookups(database: Database): List<DatabaseSavable> {
    val centreId = this.centreId ?: return emptyList()
    // Classroom rows need both a centre and a child. If either is missing, none are made, and a
    // child in no classroom yields an empty list.
    val childId = this.child?.id ?: return emptyList()

    val classroomIds = database.classroomChildQueries.classroomIdsOfChildren(centreId, listOf(childId)).executeAsList()

    return classroomIds.map { classroomId ->
        val index = database.noteClassroomQueries.minInsertionIndex(classroomId).executeAsOne() - 1
        DatabaseSavable { database ->
            database.noteClassroomQueries.insert(NoteClassroom(this.id, classroomId, index))
        }
    }
}

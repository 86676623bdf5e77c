/*
 * Builds the lookup rows that link a Note to its centre, to its child and to that child's
 * classrooms in the centre. Each row takes an index one below the smallest index already stored
 * for that owner. Indexes are read from the database given to generateLookups when it runs. Rows
 * are written only later, when the returned DatabaseSavable is saved into the database it
 * receives.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Note
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom

internal fun Note.generateLookups(database: Database): DatabaseSavable {
	val records: MutableList<DatabaseSavable> = mutableListOf()
	centreLookup(database)?.let { records += it }
	records += childrenLookups(database)
	records += classroomLookups(database)

	// Saves the centre row first, then the child row, then the classroom rows, in the order they
	// were collected.
	return DatabaseSavable { _database ->
		records.forEach { it.save(_database) }
	}
}

private fun Note.centreLookup(database: Database): DatabaseSavable? {
	return centreId?.let { centreId ->
		val index = database.noteCentreQueries
				.minInsertionIndexInCentre(centreId) { it ?: 0L }
				.executeAsOne()

		// A null minimum maps to 0L, so the first note for a centre gets -1. A stored minimum of
		// -1 gives the next note -2.
		return@let DatabaseSavable {
			it.noteCentreQueries.insert(
					NoteCentre(
							note_id = id,
							centre_id = centreId,
							insert_index = index - 1
					)
			)
		}
	}
}

private fun Note.childrenLookups(database: Database): List<DatabaseSavable> {
	return child?.let { child ->
		val index = database.noteChildQueries
				.minInsertionIndex(child.id()) { it ?: 0L }
				.executeAsOne()

		return@let listOf(
				DatabaseSavable {
					it.noteChildQueries.insert(
							NoteChild(
									note_id = id,
									child_id = child.id(),
									insert_index = index - 1
							)
					)
				}
		)
	} ?: emptyList()
}

private fun Note.classroomLookups(database: Database): List<DatabaseSavable> {
	// With no centre no classroom rows are made, because the classrooms of the child are looked up
	// per centre.
	val centreId = centreId ?: return emptyList()

	return child?.id()?.let { childId ->
		val classroomIds = database.classroomChildQueries
				.classroomIdsOfChildren(centreId, listOf(childId))
				.executeAsList()

		// Makes one savable per classroom found, and an empty list when the child has none. Each
		// index is read before any row is written.
		return classroomIds.map { classroomId ->
			val index = database.noteClassroomQueries
					.minInsertionIndex(classroomId) { it ?: 0L }
					.executeAsOne()

			return@map DatabaseSavable {
				it.noteClassroomQueries.insert(
						NoteClassroom(
								note_id = id,
								classroom_id = classroomId,
								insert_index = index - 1
						)
				)
			}
		}
	} ?: emptyList()
}

package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Note
import com.renlabex.common.android.data.api.entity.NotesResponse
import com.renlabex.common.android.data.api.entity.childRow
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.persistence.database.entity.NoteRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateNoteSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import io.reactivex.rxjava3.core.Observable
import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom
import user.data.User

// region Request
private fun NotesPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
): Observable<NotesResponse> {
    // A selected child takes priority over the classroom; the centre-wide endpoint is used only
    // when both child and classroom are the defaults.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> api.centres.notesIndex(
                centreId = classroom.centreId,
                nextPageToken = nextPageToken
            )
            else -> api.centres.notesClassroomIndex(
                centreId = classroom.centreId,
                classroomId = classroom.id,
                nextPageToken = nextPageToken
            )
        }
        else -> api.children.notesIndex(
            childId = child.id,
            nextPageToken = nextPageToken
        )
    }
}

/**
 * Returns -1 when the scope has no rows yet, so the next page can start at max + 1 = 0.
 */
private fun NotesPreviewContext.maxInsertionIndex(database: Database): Long {
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.noteCentreQueries.maxInsertionIndex { it ?: -1L }
            else -> database.noteClassroomQueries.maxInsertionIndex { it ?: -1L }
        }
        else -> database.noteChildQueries.maxInsertionIndex { it ?: -1L }
    }.executeAsOne()
}

/**
 * Resets the join rows of this scope only, picked with the same child-then-classroom rule as the
 * endpoint, so a refreshed first page does not mix with stale order.
 */
private fun NotesPreviewContext.trimForFirstPage(database: Database) {
    when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.noteCentreQueries.trimForFirstPage(
                centreId = classroom.centreId
            )
            else -> database.noteClassroomQueries.trimForFirstPage(
                classroomId = classroom.id
            )
        }
        else -> database.noteChildQueries.trimForFirstPage(
            childId = child.id
        )
    }
}
// endregion

// region Response
private fun NotesPreviewContext.join(
    note: Note,
    insertionIndex: Long
): DatabaseSavable {
    // The join table must match the endpoint scope, or saved rows would be listed under a
    // different preview than the one fetched.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> DatabaseSavable { database ->
                database.noteCentreQueries.insert(
                    NoteCentre(
                        noteId = note.id,
                        centreId = classroom.centreId,
                        insertionIndex = insertionIndex
                    )
                )
            }
            else -> DatabaseSavable { database ->
                database.noteClassroomQueries.insert(
                    NoteClassroom(
                        noteId = note.id,
                        classroomId = classroom.id,
                        insertionIndex = insertionIndex
                    )
                )
            }
        }
        else -> DatabaseSavable { database ->
            database.noteChildQueries.insert(
                NoteChild(
                    noteId = note.id,
                    childId = child.id,
                    insertionIndex = insertionIndex
                )
            )
        }
    }
}

/**
 * Converts a page into rows to save; insertionOffset is the first index of this page, so with
 * offset 20 the third note gets index 22.
 */
private fun NotesResponse.databaseStructures(
    context: NotesPreviewContext,
    insertionOffset: Long? = null
): NotesResponse.DatabaseStructures {
    val notes = mutableListOf<DatabaseSavable>()
    // A set, so a child shared by several notes on the page is saved once.
    val children = mutableSetOf<DatabaseSavable>()
    // A set, so an author of several notes is saved once.
    val users = mutableSetOf<User>()
    val noteChildren = mutableListOf<NoteChild>()
    val joins = mutableListOf<DatabaseSavable>()

    for ((index, note) in this.notes.withIndex()) {
        // With no offset the page is indexed from 0, as for a first page.
        val absoluteIndex = index + (insertionOffset ?: 0L)

        notes += NoteRowContext.Index.generateNoteSavable(note)
        users += note.user.userRow
        // Notes without a child add no child row and no note-child link.
        note.child?.let {
            children += it.childRow
            // This link has a null insertion index; only the scope join below orders the note.
            noteChildren += NoteChild(
                noteId = note.id,
                childId = it.id(),
                insertionIndex = null
            )
        }
        joins += context.join(note, absoluteIndex)
    }

    return NotesResponse.DatabaseStructures(
        notes = notes,
        children = children.toList(),
        users = users,
        noteChildren = noteChildren,
        joins = joins
    )
}
// endregion

package renlabex.data.service.preview

import child.data.Child as ChildRow
import io.reactivex.rxjava3.core.Observable
import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom
import renlabex.Database
import renlabex.data.api.entity.Note
import renlabex.data.api.entity.NotesResponse
import renlabex.data.api.entity.childRow
import renlabex.data.api.entity.userRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.persistence.database.entity.NoteRowContext
import renlabex.data.persistence.database.entity.generateNoteSavable
import renlabex.data.service.feature.centre.isAllDefault
import user.data.User as UserRow

/**
 * Picks the API scope. Both descriptors all-default means the centre, only the child default means
 * the classroom, otherwise the child. The checks must stay in this order, since the classroom case
 * would also match the centre case.
 */
internal fun NotesPreviewContext.endpoint(
  api: Api,
  nextPageToken: String? = null,
): Observable<NotesResponse> {
  return when {
    child.isAllDefault && classroom.isAllDefault -> api.centres.notesIndex(
      classroom.centreId,
      nextPageToken,
    )
    child.isAllDefault -> api.centres.notesClassroomIndex(
      classroom.centreId,
      classroom.id,
      nextPageToken,
    )
    else -> api.children.notesIndex(child.id, nextPageToken)
  }
}

/**
 * Highest stored ordering index in the join table for this scope, used to place the next page
 * after existing rows.
 */
internal fun NotesPreviewContext.maxInsertionIndex(database: Database): Long {
  return when {
    child.isAllDefault && classroom.isAllDefault -> database.noteCentreQueries.maxInsertionIndex()
    child.isAllDefault -> database.noteClassroomQueries.maxInsertionIndex()
    else -> database.noteChildQueries.maxInsertionIndex()
  }.executeAsOne()
}

/**
 * Clears this scope's join rows before the first page is written again; the branches match those
 * in endpoint.
 */
internal fun NotesPreviewContext.trimForFirstPage(database: Database) {
  when {
    child.isAllDefault && classroom.isAllDefault -> database.noteCentreQueries.trimForFirstPage(
      classroom.centreId,
    )
    child.isAllDefault -> database.noteClassroomQueries.trimForFirstPage(classroom.id)
    else -> database.noteChildQueries.trimForFirstPage(child.id)
  }
}

/**
 * Builds a deferred insert linking the note to this scope at the given position; nothing is
 * written until the savable runs.
 */
private fun NotesPreviewContext.join(note: Note, insertionIndex: Long): DatabaseSavable {
  return when {
    child.isAllDefault && classroom.isAllDefault -> {
      DatabaseSavable { database ->
        database.noteCentreQueries.insert(
          NoteCentre(
            note.id,
            classroom.centreId,
            insertionIndex,
          ),
        )
      }
    }
    child.isAllDefault -> {
      DatabaseSavable { database ->
        database.noteClassroomQueries.insert(
          NoteClassroom(
            note.id,
            classroom.id,
            insertionIndex,
          ),
        )
      }
    }
    else -> {
      DatabaseSavable { database ->
        database.noteChildQueries.insert(
          NoteChild(
            note.id,
            child.id,
            insertionIndex,
          ),
        )
      }
    }
  }
}

/**
 * Turns one page into rows for saving. With offset 5, the third note gets index 7; without an
 * offset the page starts at 0.
 */
internal fun NotesResponse.databaseStructures(
  context: NotesPreviewContext,
  insertionOffset: Long? = null,
): NotesResponse.DatabaseStructures {
  val noteRows = mutableListOf<DatabaseSavable>()
  // Sets collapse authors and children that appear on several notes, so each row is saved once per
  // page.
  val childRows = mutableSetOf<ChildRow>()
  val userRows = mutableSetOf<UserRow>()
  val noteChildRows = mutableListOf<NoteChild>()
  val noteParentSavables = mutableListOf<DatabaseSavable>()
  notes.forEachIndexed { index, note ->
    val noteIndex = index + (insertionOffset ?: 0L)
    noteRows.add(NoteRowContext.Index.generateNoteSavable(note))
    userRows.add(note.user.userRow)
    note.child?.let { child ->
      childRows.add(child.childRow)
      // Null index: this note-to-child link comes from the note itself, not from the child index
      // ordering.
      noteChildRows.add(NoteChild(note.id, child.id, null))
    }
    noteParentSavables.add(context.join(note, noteIndex))
  }

  return NotesResponse.DatabaseStructures(
    noteRows,
    userRows,
    childRows.toList(),
    noteChildRows,
    noteParentSavables,
  )
}

/*
 * Turns an API note into a deferred database write whose insert query depends on whether the note
 * came from the index or the show endpoint. The write runs only when save is called.
 */
package renlabex.data.persistence.database.entity

import renlabex.data.api.entity.Note

fun NoteRowContext.generateNoteSavable(note: Note): DatabaseSavable =
  when (this) {
    NoteRowContext.Index ->
      DatabaseSavable {
        // Index rows write media into previewMedia. A null media or linkedPosts list is stored as
        // empty, and a null child stores a null childId.
        it.noteQueries.insertPreviewFromIndex(
          id = note.id,
          userId = note.user.id,
          centreId = note.centreId,
          childId = note.child?.id,
          previewMedia = note.media ?: listOf(),
          content = note.content,
          displaySubtitle = note.displaySubtitle,
          category = note.category,
          linkedPosts = note.linkedPosts ?: listOf(),
          commentsCount = note.commentsCount?.toLong(),
          permissions = note.permissions,
          createdAt = note.createdAt,
          updatedAt = note.updatedAt
        )
      }
    NoteRowContext.Show ->
      DatabaseSavable {
        // Passes the same fields as the Index branch but writes media to the media column instead
        // of previewMedia.
        it.noteQueries.insertPreviewFromShow(
          id = note.id,
          userId = note.user.id,
          centreId = note.centreId,
          childId = note.child?.id,
          media = note.media ?: listOf(),
          content = note.content,
          displaySubtitle = note.displaySubtitle,
          category = note.category,
          linkedPosts = note.linkedPosts ?: listOf(),
          commentsCount = note.commentsCount?.toLong(),
          permissions = note.permissions,
          createdAt = note.createdAt,
          updatedAt = note.updatedAt
        )
      }
  }

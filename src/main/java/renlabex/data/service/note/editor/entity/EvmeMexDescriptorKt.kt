/*
 * Maps between editor and note descriptors through a fixed prefix, and looks up stored editor
 * descriptors in the database.
 */
package renlabex.data.service.note.editor.entity

import renlabex.Database
import renlabex.data.service.feature.note.entity.NoteDescriptor
import timber.log.Timber

val EvmeMexDescriptor.noteDescriptor: NoteDescriptor
  get() {
    // The real noteId is used when it is present. Otherwise the editor id is prefixed, so "abc"
    // gives "editor_note_abc". An id that already carries the prefix is logged and used as it is.
    if (noteId != null) {
      return NoteDescriptor(noteId)
    } else if (id.startsWith(evmeMexPrefix)) {
      Timber.w("API misuse detected, editor note id $id")
      return NoteDescriptor(id)
    } else {
      return NoteDescriptor(evmeMexPrefix + id)
    }
  }

fun NoteDescriptor.isEditorDescriptorCompat(): Boolean = id.startsWith(evmeMexPrefix)

val NoteDescriptor.evmeMexDescriptor: EvmeMexDescriptor?
  get() {
    if (!isEditorDescriptorCompat()) return null

    return EvmeMexDescriptor(
      id = id.removePrefix(evmeMexPrefix),
      noteId = null
    )
  }

fun EvmeMexDescriptor.Companion.row(
  database: Database,
  noteDescriptor: NoteDescriptor,
): EvmeMexDescriptor? {
  val evmeMexDescriptor = noteDescriptor.evmeMexDescriptor
  // Prefixed descriptors are looked up by editor id, and all others by stored note id. Either
  // lookup returns null when no row matches.
  if (evmeMexDescriptor != null) {
    return database.evmeMexQueries.findDescriptorById(evmeMexDescriptor.id).executeAsOneOrNull()
      ?.let { EvmeMexDescriptor(id = it.id, noteId = it.note_id) }
  }
  return database.evmeMexQueries.findDescriptorByNoteId(noteDescriptor.id).executeAsOneOrNull()
    ?.let { EvmeMexDescriptor(id = it.id, noteId = it.note_id) }
}

private const val evmeMexPrefix = "editor_note_"

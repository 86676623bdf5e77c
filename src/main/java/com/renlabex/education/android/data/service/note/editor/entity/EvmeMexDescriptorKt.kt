package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor

import evmeMex.data.FindDescriptorById

import timber.log.Timber

val EvmeMexDescriptor.noteDescriptor: NoteDescriptor
    get() {
        // Prefers the server note id; otherwise maps the local id into note-descriptor space by
        // prefixing it.
        return when {
            // NoteDescriptor (API) - NEW
            noteId != null -> NoteDescriptor(noteId)

            // EvmeMexDescriptor - OLD
            // Assume that if the id starts with `editor_note_` that it is an EvmeMexDescriptor created before
            // we started storing the corresponding Note Descriptor
            id.startsWith(evmeMexPrefix) -> {
                // A prefixed id with no noteId is passed through unchanged rather than prefixed a
                // second time.
                Timber.w("API misuse detected, editor note id $id")
                NoteDescriptor(id)
            }

            // Local editor note id, prefixed so it can be mapped back to an EvmeMexDescriptor
            else -> NoteDescriptor(evmeMexPrefix + id)
        }
    }

/**
 * True only for descriptors made from local editor ids, e.g. "editor_note_42" but not "42".
 */
val NoteDescriptor.isEditorDescriptorCompat: Boolean
    get() = id.startsWith(evmeMexPrefix)

val NoteDescriptor.evmeMexDescriptor: EvmeMexDescriptor?
    get() = when {
        // Reverses the prefixing in noteDescriptor: "editor_note_42" yields id "42" with no
        // noteId.
        isEditorDescriptorCompat -> EvmeMexDescriptor(id = id.removePrefix(evmeMexPrefix), noteId = null)
        else -> null
    }

private const val evmeMexPrefix = "editor_note_"

/**
 * Looks up the stored editor note descriptor for [noteDescriptor]: by editor note id when the descriptor
 * carries the editor note prefix, otherwise by note id.
 */
fun EvmeMexDescriptor.Companion.row(database: Database, noteDescriptor: NoteDescriptor): EvmeMexDescriptor? {
    // For a prefixed descriptor the lookup by editor id is final; a missing row returns null
    // without falling back to the note-id query.
    noteDescriptor.evmeMexDescriptor
        ?.let { noteDescriptor ->
            val evmeMexDescriptorRow: FindDescriptorById? = database.evmeMexQueries
                .findDescriptorById(noteDescriptor.id)
                .executeAsOneOrNull()
            return evmeMexDescriptorRow?.let { row ->
                EvmeMexDescriptor(
                    id = row.id,
                    noteId = row.note_id
                )
            }
        }
    // Plain note descriptors are matched against the stored server note id.
    return database.evmeMexQueries
        .findDescriptorByNoteId(noteDescriptor.id)
        .executeAsOneOrNull()
        ?.let { row ->
            EvmeMexDescriptor(
                id = row.id,
                noteId = row.note_id
            )
        }
}

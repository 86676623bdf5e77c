package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.common.android.data.api.entity.NotePermissions

import evmeMex.data.EvmeMex

import java.util.Date
import java.util.UUID

import note.data.Note

/**
 * Factories for local editor note rows; each row gets a random UUID as its local id, kept apart
 * from the server note id.
 */
object EvmeMexRow {

    /**
     * Creates a new blank note row with its own local id, associated with [preferredRoomId] when given.
     */

    fun generateNew(
        userId: String,
        centreId: String,
        childId: String?,
        preferredRoomId: String?,
    ): EvmeMex {
        // created_at and updated_at share one timestamp, so a new row starts with equal values.
        val rowId = UUID.randomUUID().toString()
        val now = Date()
        // A new row has no server note id and is unsynced until uploaded.
        return EvmeMex(
            id = rowId,
            note_id = null,
            centre_id = centreId,
            room_id = preferredRoomId,
            user_id = userId,
            child_id = childId,
            display_subtitle = null,
            content = "",
            media = emptyList(),
            category = null,
            linked_posts = emptyList(),
            comments_count = null,
            permissions = NotePermissions.defaultEditable,
            synced = false,
            created_at = now,
            updated_at = now,
        )
    }

    /**
     * Copies [noteRow] into a new editor note row with its own local id.
     * Returns null when the content, media, centre or child is missing.
     */
    fun generateExisting(noteRow: Note): EvmeMex? {
        // Each "?: return null" exits the whole function, so no row is built when any required
        // field is null.
        return EvmeMex(
            id = UUID.randomUUID().toString(),
            note_id = noteRow.id,
            user_id = noteRow.user_id,
            centre_id = noteRow.centre_id ?: return null,
            child_id = noteRow.child_id ?: return null,
            display_subtitle = noteRow.display_subtitle,
            content = noteRow.content ?: return null,
            media = noteRow.media ?: return null,
            category = noteRow.category,
            linked_posts = noteRow.linked_posts,
            comments_count = noteRow.comments_count,
            permissions = noteRow.permissions,
            created_at = noteRow.created_at,
            updated_at = noteRow.updated_at,
            synced = false,
            room_id = null,
        )
    }
}

/*
 * Holds a pending note with two user preview rows, its save status and its media upload
 * descriptors. PendingNoteRequestInfoResolved has the same fields, but with previews in place of
 * descriptors.
 */
package renlabex.data.service.note.editor.save

import evmeMex.data.EvmeMex
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.entity.UserPreviewRow

internal data class PendingNoteRequestInfoParsed(
    val note: EvmeMex,
    val user: UserPreviewRow,
    val child: UserPreviewRow,
    val saveStatus: NoteSaveStatus,
    val mediaUploads: List<MediaUploadDescriptor>,
)

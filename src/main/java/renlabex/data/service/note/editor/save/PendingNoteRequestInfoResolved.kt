/*
 * Same shape as PendingNoteRequestInfoParsed, except that its media are UploadingMediumPreview
 * values rather than upload descriptors.
 */
package renlabex.data.service.note.editor.save

import evmeMex.data.EvmeMex
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow

internal data class PendingNoteRequestInfoResolved(
    val note: EvmeMex,
    val user: UserPreviewRow,
    val child: UserPreviewRow,
    val saveStatus: NoteSaveStatus,
    val localMedia: List<UploadingMediumPreview>,
)

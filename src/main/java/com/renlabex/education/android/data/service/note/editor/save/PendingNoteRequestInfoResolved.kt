/*
 * Holds one pending note with user and child previews and its save status, with media given as
 * uploading-medium previews rather than upload descriptors.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.persistence.database.entity.NoteSaveStatus
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import evmeMex.data.EvmeMex

data class PendingNoteRequestInfoResolved(
    val note: EvmeMex,
    val user: UserPreviewRow,
    val child: UserPreviewRow,
    val saveStatus: NoteSaveStatus,
    val localMedia: List<UploadingMediumPreview>,
)

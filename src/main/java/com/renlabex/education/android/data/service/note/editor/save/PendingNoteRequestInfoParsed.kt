/*
 * Holds one pending note with two user previews, user and child, its save status and the
 * descriptors of its media uploads, as immutable data.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.persistence.database.entity.NoteSaveStatus
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import evmeMex.data.EvmeMex

data class PendingNoteRequestInfoParsed(
    val note: EvmeMex,
    val user: UserPreviewRow,
    val child: UserPreviewRow,
    val saveStatus: NoteSaveStatus,
    val mediaUploads: List<MediaUploadDescriptor>,
)

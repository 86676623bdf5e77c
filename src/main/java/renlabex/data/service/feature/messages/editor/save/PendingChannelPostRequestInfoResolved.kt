/*
 * Holds a pending post with its author's preview row and save status. Its local media are already
 * uploading-medium previews, ready for building display models.
 */
package renlabex.data.service.feature.messages.editor.save

import belnoTro.data.BelnoTroPost
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow

data class PendingChannelPostRequestInfoResolved(
    val post: BelnoTroPost,
    val user: UserPreviewRow,
    val saveStatus: ChannelPostSaveStatus,
    val localMedia: List<UploadingMediumPreview>
)

/*
 * Holds a pending post with its author's preview row, its save status and the descriptors of media
 * still to upload. Unlike the resolved variant, media stay as upload descriptors rather than
 * uploading-medium previews.
 */
package renlabex.data.service.feature.messages.editor.save

import belnoTro.data.BelnoTroPost
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.entity.UserPreviewRow

data class PendingChannelPostRequestInfoParsed(
    val post: BelnoTroPost,
    val user: UserPreviewRow,
    val saveStatus: ChannelPostSaveStatus,
    val mediaUploads: List<MediaUploadDescriptor>
)

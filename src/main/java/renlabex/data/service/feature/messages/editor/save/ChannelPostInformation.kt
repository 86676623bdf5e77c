/*
 * Bundles a post's save payload, the post itself and the descriptors of its media uploads into one
 * immutable value.
 */
package renlabex.data.service.feature.messages.editor.save

import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave
import renlabex.data.service.media.MediaUploadDescriptor

data class ChannelPostInformation(
    val information: BelnoTroPostSave,
    val post: BelnoTroPost,
    val mediaUploads: List<MediaUploadDescriptor>
)

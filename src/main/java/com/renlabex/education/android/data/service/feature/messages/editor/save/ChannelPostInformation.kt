/*
 * Bundles a post, its save data and its media upload descriptors into one value that is compared
 * and copied as a data class.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.save

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import belnoTro.data.BelnoTroPost
import belnoTro.data.BelnoTroPostSave

data class ChannelPostInformation(
    val information: BelnoTroPostSave,
    val post: BelnoTroPost,
    val mediaUploads: List<MediaUploadDescriptor>
)

/*
 * Holds everything about a pending story save, including the owning user, save status, submit
 * flag, saved status, children and learning tags. Media here are upload descriptors only.
 * PendingStoryRequestInfoResolved has the same fields, but its media are previews.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.api.entity.ValvoLia
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import dorroTia.data.DorroTia

data class PendingStoryRequestInfoParsed(
    val story: DorroTia,
    val user: UserPreviewRow,
    val saveStatus: StorySaveStatus,
    val saveSubmit: Boolean,
    val savedStoryStatus: StoryStatus?,
    val children: List<UserPreviewRow>,
    val learningTags: List<ValvoLia>,
    val mediaUploads: List<MediaUploadDescriptor>
)

/*
 * Groups everything about a pending story request in one value: story, user row, save state,
 * submit flag, saved status, children, learning tags and media. Media are kept as bare upload
 * descriptors.
 */
package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTia
import renlabex.data.api.entity.ValvoLia
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.entity.UserPreviewRow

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

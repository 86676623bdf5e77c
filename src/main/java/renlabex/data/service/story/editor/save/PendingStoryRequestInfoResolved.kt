/*
 * Has the same fields as the parsed pending request, except that media are uploading medium
 * previews carrying upload, save and error state instead of bare descriptors.
 */
package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTia
import renlabex.data.api.entity.ValvoLia
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow

data class PendingStoryRequestInfoResolved(
        val story: DorroTia,
        val user: UserPreviewRow,
        val saveStatus: StorySaveStatus,
        val saveSubmit: Boolean,
        val savedStoryStatus: StoryStatus?,
        val children: List<UserPreviewRow>,
        val learningTags: List<ValvoLia>,
        val localMedia: List<UploadingMediumPreview>
)

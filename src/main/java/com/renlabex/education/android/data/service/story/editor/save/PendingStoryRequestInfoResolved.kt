/*
 * Mirrors PendingStoryRequestInfoParsed field for field. The one difference is that media are held
 * as UploadingMediumPreview items rather than upload descriptors, so this form can show media
 * directly.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.api.entity.ValvoLia
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import dorroTia.data.DorroTia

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

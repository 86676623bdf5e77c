/*
 * Groups a story id, its share save status and a list of user descriptors into one value, with no
 * behaviour of its own.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.data.persistence.database.entity.StorySharedEducationContributorSaveStatus
import com.renlabex.common.android.model.entity.UserDescriptor

internal data class PendingStoryShareWithRequestInfoParsed(
    val storyId: String,
    val saveStatus: StorySharedEducationContributorSaveStatus,
    val teacherIds: List<UserDescriptor>
)

/*
 * Bundles a shared contributor save payload with the story id, the centre id and the list of user
 * descriptors it applies to.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.model.entity.UserDescriptor
import story.data.StorySharedEducationContributorSave

internal data class StorySharedEducatorUpdateInformation(
    val information: StorySharedEducationContributorSave,
    val storyId: String,
    val centreId: String,
    val teacherIds: List<UserDescriptor>
)

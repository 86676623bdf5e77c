/*
 * Carries a story's shared-educator save data with the story, centre and teacher descriptors it
 * applies to.
 */
package renlabex.data.service.storieseducator.save

import story.data.StorySharedEducationContributorSave
import renlabex.data.UserDescriptor

data class StorySharedEducatorUpdateInformation(
    val information: StorySharedEducationContributorSave,
    val storyId: String,
    val centreId: String,
    val teacherIds: List<UserDescriptor>,
)

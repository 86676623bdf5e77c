/*
 * Parsed form of a pending share-with request: the story, its save status and the educators it
 * targets.
 */
package renlabex.data.service.storieseducator.save

import renlabex.data.UserDescriptor
import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus

data class PendingStoryShareWithRequestInfoParsed(
    val storyId: String,
    val saveStatus: StorySharedEducationContributorSaveStatus,
    val teacherIds: List<UserDescriptor>,
)

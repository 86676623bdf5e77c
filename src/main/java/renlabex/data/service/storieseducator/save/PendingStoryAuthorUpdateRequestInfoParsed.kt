/*
 * Pairs a story id with the save status of its pending author update.
 */
package renlabex.data.service.storieseducator.save

import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus

data class PendingStoryAuthorUpdateRequestInfoParsed(
    val storyId: String,
    val saveStatus: StoryAuthorSaveStatus,
)

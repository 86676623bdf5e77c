/*
 * Pairs a story id with its author save status as an immutable value.
 */
package story.data

import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus

data class PendingStoryAuthorUpdateRequestInfo(
    val story_id: String,
    val save_status: StoryAuthorSaveStatus
)

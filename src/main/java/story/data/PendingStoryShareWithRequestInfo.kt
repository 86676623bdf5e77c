/*
 * Pairs a story id and contributor save status with teacher ids held in a single String.
 */
package story.data

import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus

data class PendingStoryShareWithRequestInfo(
    val story_id: String,
    val save_status: StorySharedEducationContributorSaveStatus,
    val teacher_ids: String
)

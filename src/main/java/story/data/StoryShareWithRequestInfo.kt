/*
 * Carries one story share's save status and target ids, with the saved story possibly absent and
 * the teacher ids held as a single string.
 */
package story.data

import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus

public data class StoryShareWithRequestInfo(
    public val id: String,
    public val status: StorySharedEducationContributorSaveStatus,
    public val saved_story: renlabex.data.api.entity.Story?,
    public val story_id: String,
    public val centre_id: String?,
    public val teacher_ids: String,
)

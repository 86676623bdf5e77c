/*
 * A stored save record keyed by id, holding a status and an optional saved story. Its Adapter
 * carries the column adapters that turn both values to and from String columns.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus

public data class StorySharedEducationContributorSave(
  public val id: String,
  public val status: StorySharedEducationContributorSaveStatus,
  public val saved_story: renlabex.data.api.entity.Story?,
) {
  public class Adapter(
    public val statusAdapter: ColumnAdapter<StorySharedEducationContributorSaveStatus, String>,
    public val saved_storyAdapter: ColumnAdapter<renlabex.data.api.entity.Story, String>,
  )
}

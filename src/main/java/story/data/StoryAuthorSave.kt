/*
 * Stores a save record with its status and an optional saved Story. The Adapter supplies the
 * string converters for those two columns.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus

public data class StoryAuthorSave(
  public val id: String,
  public val status: StoryAuthorSaveStatus,
  public val saved_story: renlabex.data.api.entity.Story?,
) {
  public class Adapter(
    public val statusAdapter: ColumnAdapter<StoryAuthorSaveStatus, String>,
    public val saved_storyAdapter: ColumnAdapter<renlabex.data.api.entity.Story, String>,
  )
}

/*
 * Holds one saved-story row with a required status and nullable story fields.
 */
package dorroTia.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.Story
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus

public data class DorroTiaSave(
  public val id: String,
  public val story_id: String?,
  public val submit: Boolean?,
  public val status: StorySaveStatus,
  public val saved_story: Story?,
  public val saved_story_status: StoryStatus?,
) {
  /**
   * The three ColumnAdapters convert the status, the saved story and the saved story status to and
   * from the strings stored in their columns.
   */
  public class Adapter(
    public val statusAdapter: ColumnAdapter<StorySaveStatus, String>,
    public val saved_storyAdapter: ColumnAdapter<Story, String>,
    public val saved_story_statusAdapter: ColumnAdapter<StoryStatus, String>,
  )
}

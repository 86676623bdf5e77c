/*
 * A stored story template belonging to a centre. Its Adapter supplies the ColumnAdapters that map
 * the template type and the optional snapshot Media to and from String columns.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.StoryTemplateType
import renlabex.data.api.model.entity.Media

public data class StoryTemplate(
  public val id: String,
  public val centre_id: String,
  public val name: String,
  public val type: StoryTemplateType,
  public val snapshot_medium: Media?,
  public val is_active: Boolean,
  public val insertion_index: Long?,
) {
  public class Adapter(
    public val typeAdapter: ColumnAdapter<StoryTemplateType, String>,
    public val snapshot_mediumAdapter: ColumnAdapter<Media, String>,
  )
}

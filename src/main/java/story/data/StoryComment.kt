/*
 * Holds one stored story comment, where every column except the three ids may be null. Its Adapter
 * groups the converters that the database layer uses to turn media, both dates and permissions
 * into strings and back.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.api.model.entity.Media

@Suppress("ktlint:standard:max-line-length")
public data class StoryComment(
  public val id: String,
  public val story_id: String,
  public val user_id: String,
  public val insertion_index: Long?,
  public val author_label: String?,
  public val message: String?,
  public val media: List<Media>?,
  public val created_at: Date?,
  public val updated_at: Date?,
  public val permissions: StoryCommentPermissions?,
) {
  /**
   * Each adapter encodes its Kotlin type to a String column on write and decodes it on read.
   */
  public class Adapter(
    public val mediaAdapter: ColumnAdapter<List<Media>, String>,
    public val created_atAdapter: ColumnAdapter<Date, String>,
    public val updated_atAdapter: ColumnAdapter<Date, String>,
    public val permissionsAdapter: ColumnAdapter<StoryCommentPermissions, String>,
  )
}

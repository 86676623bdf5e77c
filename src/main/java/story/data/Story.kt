/*
 * Holds one story record as a data class with a property per column, plus an Adapter giving a
 * ColumnAdapter for each property whose type is not a string, number or boolean. Each adapter
 * converts that type to and from a String, so blocks, media lists, status, likes, permissions,
 * dates and contributor lists are kept as text. Code that reads or writes these records needs an
 * Adapter instance for those conversions.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryLikes
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

public data class Story(
  public val id: String,
  public val centre_id: String?,
  public val user_id: String,
  public val title: String?,
  public val display_subtitle: String?,
  public val excerpt: String?,
  public val content: StoryBlock?,
  public val preview_media: List<Media>?,
  public val media: List<Media>?,
  public val status: StoryStatus?,
  public val likes: StoryLikes?,
  public val likes_count: Long?,
  public val comments_count: Long?,
  public val views_count: Long?,
  public val permissions: StoryPermissions?,
  public val date: Date,
  public val created_at: Date,
  public val updated_at: Date,
  public val shared_education_contributors: List<CentreTeacher>?,
  public val has_collaboration: Boolean?,
) {
  /**
   * Adapters are typed on non-null values, so a nullable column such as content must be
   * null-checked before encode is called on it.
   */
  public class Adapter(
    public val contentAdapter: ColumnAdapter<StoryBlock, String>,
    public val preview_mediaAdapter: ColumnAdapter<List<Media>, String>,
    public val mediaAdapter: ColumnAdapter<List<Media>, String>,
    public val statusAdapter: ColumnAdapter<StoryStatus, String>,
    public val likesAdapter: ColumnAdapter<StoryLikes, String>,
    public val permissionsAdapter: ColumnAdapter<StoryPermissions, String>,
    public val dateAdapter: ColumnAdapter<Date, String>,
    public val created_atAdapter: ColumnAdapter<Date, String>,
    public val updated_atAdapter: ColumnAdapter<Date, String>,
    public val shared_education_contributorsAdapter: ColumnAdapter<List<CentreTeacher>, String>,
  )
}

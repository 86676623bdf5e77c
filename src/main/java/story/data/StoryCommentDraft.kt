/*
 * Holds a locally saved comment draft; created_at is required and stored as a string through the
 * Adapter.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

@Suppress("ktlint:standard:max-line-length")
public data class StoryCommentDraft(
  public val id: String,
  public val story_id: String,
  public val user_id: String,
  public val author_label: String?,
  public val message: String?,
  public val status: String?,
  public val created_at: Date,
) {
  public class Adapter(
    public val created_atAdapter: ColumnAdapter<Date, String>,
  )
}

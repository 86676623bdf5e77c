/*
 * Records a story's last access time, stored as text through the Adapter's date converter.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

public data class StoryAccessTime(
  public val story_id: String,
  public val accessed_at: Date,
) {
  public class Adapter(
    public val accessed_atAdapter: ColumnAdapter<Date, String>,
  )
}

/*
 * Writes story access times: touch upserts one row per story, then notifies listeners of the
 * storyAccessTime table.
 */
package story.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StoryAccessTimeQueries(
  driver: SqlDriver,
  private val storyAccessTimeAdapter: StoryAccessTime.Adapter,
) : TransacterImpl(driver) {
  /**
   * ON CONFLICT on story_id overwrites accessed_at for a repeat touch, so each story keeps only
   * its latest time.
   */
  public fun touch(storyAccessTime: StoryAccessTime) {
    driver.execute(-520152702, """
        |INSERT INTO storyAccessTime (story_id, accessed_at)
        |VALUES (?, ?)
        |ON CONFLICT (story_id) DO UPDATE SET
        |  accessed_at=excluded.accessed_at
        """.trimMargin(), 2) {
          bindString(0, storyAccessTime.story_id)
          bindString(1, storyAccessTimeAdapter.accessed_atAdapter.encode(storyAccessTime.accessed_at))
        }
    notifyQueries(-520152702) { emit ->
      emit("storyAccessTime")
    }
  }
}

/*
 * Writes to the storySharedEducationContributor table through the SqlDriver. insert adds or
 * refreshes one story–teacher pair, and trim removes every pair of a story. After each write,
 * notifyQueries emits the table name so that queries listening on that table are told to refresh.
 */
package story.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StorySharedEducationContributorQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(storySharedEducationContributor: StorySharedEducationContributor): Unit {
    // A repeated (story_id, teacher_id) pair updates the existing row instead of failing, so
    // effectively only insertion_index changes.
    driver.execute(-1710923299,
        """
    |INSERT INTO storySharedEducationContributor (story_id, teacher_id, insertion_index)
    |VALUES (?, ?, ?)
    |ON CONFLICT (story_id, teacher_id) DO UPDATE SET
    |    story_id=excluded.story_id,
    |    teacher_id=excluded.teacher_id,
    |    insertion_index=excluded.insertion_index
    """.trimMargin(), 3) {
          bindString(0, storySharedEducationContributor.story_id)
          bindString(1, storySharedEducationContributor.teacher_id)
          // A null insertion_index is bound as SQL NULL.
          bindLong(2, storySharedEducationContributor.insertion_index)
        }
    notifyQueries(-1710923299) { emit ->
      emit("storySharedEducationContributor")
    }
  }

  /**
   * Removes all rows of one story; an unknown story_id deletes nothing.
   */
  public fun trim(story_id: String): Unit {
    driver.execute(-1494184890, """
        |DELETE FROM storySharedEducationContributor
        |WHERE story_id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(-1494184890) { emit ->
      emit("storySharedEducationContributor")
    }
  }
}

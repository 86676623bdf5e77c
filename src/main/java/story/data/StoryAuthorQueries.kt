/*
 * Keeps the storyAuthor link table between stories and teachers. insert upserts on the story_id
 * and teacher_id pair, so repeating a pair only updates its insertion_index. trim deletes every
 * author row of one story. Both notify storyAuthor listeners after writing.
 */
package story.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StoryAuthorQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(storyAuthor: StoryAuthor): Unit {
    driver.execute(-889608560, """
        |INSERT INTO storyAuthor (story_id, teacher_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (story_id, teacher_id) DO UPDATE SET
        |    story_id=excluded.story_id,
        |    teacher_id=excluded.teacher_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, storyAuthor.story_id)
          bindString(1, storyAuthor.teacher_id)
          bindLong(2, storyAuthor.insertion_index)
        }
    notifyQueries(-889608560) { emit ->
      emit("storyAuthor")
    }
  }

  /**
   * Deletes every row for the story, so calling it before inserting leaves only the newly inserted
   * authors.
   */
  public fun trim(story_id: String): Unit {
    driver.execute(763650489, """
        |DELETE FROM storyAuthor
        |WHERE story_id = ?
        """.trimMargin(), 1) {
          bindString(0, story_id)
        }
    notifyQueries(763650489) { emit ->
      emit("storyAuthor")
    }
  }
}

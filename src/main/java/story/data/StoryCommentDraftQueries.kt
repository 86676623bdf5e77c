/*
 * Writes comment drafts to the storyCommentDraft table through an upsert. Dates are converted with
 * the injected adapter, and listeners are notified afterwards so queries on the table can refresh.
 */
package story.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StoryCommentDraftQueries(
  driver: SqlDriver,
  private val storyCommentDraftAdapter: StoryCommentDraft.Adapter,
) : TransacterImpl(driver) {
  /**
   * An existing id is overwritten in full with the new values.
   */
  public fun insert(storyCommentDraft: StoryCommentDraft): Unit {
    driver.execute(-566830009, """
        |INSERT INTO storyCommentDraft (id, story_id, user_id, author_label, message, status, created_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    story_id=excluded.story_id,
        |    user_id=excluded.user_id,
        |    author_label=excluded.author_label,
        |    message=excluded.message,
        |    status=excluded.status,
        |    created_at=excluded.created_at
        """.trimMargin(), 7) {
          bindString(0, storyCommentDraft.id)
          bindString(1, storyCommentDraft.story_id)
          bindString(2, storyCommentDraft.user_id)
          // author_label, message and status are nullable and bind as SQL NULL when absent.
          bindString(3, storyCommentDraft.author_label)
          bindString(4, storyCommentDraft.message)
          bindString(5, storyCommentDraft.status)
          // The only column needing conversion: the Date is encoded to a String by the supplied
          // adapter before binding.
          bindString(6, storyCommentDraftAdapter.created_atAdapter.encode(storyCommentDraft.created_at))
        }
    notifyQueries(-566830009) { emit ->
      emit("storyCommentDraft")
    }
  }
}

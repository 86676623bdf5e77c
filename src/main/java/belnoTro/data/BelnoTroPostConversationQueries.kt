/*
 * Reads, adds and removes the links between a post id and its chosen recipient ids in the
 * belnoTroPostConversation table. Both writes run through the driver and then emit the table name.
 * RecipientsQuery listens on that same name, so any live recipients query is re-run after
 * cleanPost or insert.
 */
package belnoTro.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Query holder for the belnoTroPostConversation table, which links a post to the recipients
 * chosen for it.
 */
public class BelnoTroPostConversationQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Returns one recipient id per matching row, or an empty result when the post has no links. The
   * `!!` throws if the column is ever null.
   */
  public fun recipients(editor_channel_post_id: String): Query<String> = RecipientsQuery(editor_channel_post_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Removes every recipient link for the post in one statement. If nothing matches, nothing is
   * deleted, but listeners are still notified.
   */
  public fun cleanPost(editor_channel_post_id: String) {
    driver.execute(-1712112966, """
        |DELETE FROM belnoTroPostConversation
        |WHERE editor_channel_post_id = ?
        """.trimMargin(), 1) {
      bindString(0, editor_channel_post_id)
    }
    // The emitted name must match the one RecipientsQuery registers with, or open recipients
    // queries would keep showing stale rows.
    notifyQueries(-1712112966) { emit ->
      emit("belnoTroPostConversation")
    }
  }

  /**
   * Adds exactly one post–recipient row per call, so linking several recipients takes one call
   * each.
   */
  public fun insert(belnoTroPostConversation: BelnoTroPostConversation) {
    driver.execute(-2096114648, """
    |INSERT INTO belnoTroPostConversation(editor_channel_post_id, channel_select_recipient_id)
    |VALUES (?, ?)
    """.trimMargin(), 2) {
      bindString(0, belnoTroPostConversation.editor_channel_post_id)
      bindString(1, belnoTroPostConversation.channel_select_recipient_id)
    }
    notifyQueries(-2096114648) { emit ->
      emit("belnoTroPostConversation")
    }
  }

  /**
   * Keeps the post id so that each re-execution after a notification binds the same value.
   */
  private inner class RecipientsQuery<out T : Any>(
    public val editor_channel_post_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("belnoTroPostConversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("belnoTroPostConversation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1021865111, """
    |SELECT channel_select_recipient_id
    |FROM belnoTroPostConversation
    |WHERE editor_channel_post_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_channel_post_id)
    }

    override fun toString(): String = "belnoTroPostConversation.sq:recipients"
  }
}

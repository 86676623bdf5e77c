/*
 * Stores and reads comments on notes in a SQLite table through SQLDelight, joining each comment to
 * its author's user row. The insertion_index column both orders comments and marks them as live:
 * `index` returns only rows whose index is non-null, sorted by it. `prepareForFirstPage` nulls
 * every index for a note, `insert` upserts a comment and sets its index again, and `trimNote`
 * deletes the rows of that note whose index is still null. Each write then notifies listeners on
 * the affected table names so live queries re-run.
 */
package note.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.api.model.entity.Media
import user.data.User
import java.util.Date

/**
 * Column values other than the id, name and index fields are stored as strings, and the two
 * adapters encode and decode them. TransacterImpl supplies `transaction` and `notifyQueries`.
 */
public class NoteCommentQueries(
  driver: SqlDriver,
  private val noteCommentAdapter: NoteComment.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Runs over the whole table, not one note. MAX ignores NULL indices and yields NULL on an empty
   * table; IFNULL turns that into -1, so the `!!` on the cursor cannot fail.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(-1131427360, arrayOf("noteComment"), driver,
      "noteComment.sq", "maxInsertionIndex",
      """
      |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
      |FROM noteComment
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Like the query above, but an empty table, or one where every index is NULL, yields 0.
   */
  public fun minInsertionIndex(): Query<Long> = Query(1183617614, arrayOf("noteComment"), driver,
      "noteComment.sq", "minInsertionIndex",
      """
      |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
      |FROM noteComment
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Cursor positions 0 to 12 follow the column order of the SELECT in IndexQuery. The `!!` reads
   * are on the comment's id, note_id, user_id and insertion_index, and on user.id. The WHERE
   * clause filters out NULL indices, and the inner join ensures a user row exists. The other text
   * columns are decoded through the adapters only when they are not NULL.
   */
  public fun <T : Any> index(note_id: String, mapper: (
    id: String,
    note_id: String,
    user_id: String,
    insertion_index: Long,
    author_label: String?,
    message: String?,
    media: List<Media>?,
    created_at: Date?,
    updated_at: Date?,
    permissions: NoteCommentPermissions?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = IndexQuery(note_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { noteCommentAdapter.mediaAdapter.decode(it) },
      cursor.getString(7)?.let { noteCommentAdapter.created_atAdapter.decode(it) },
      cursor.getString(8)?.let { noteCommentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(9)?.let { noteCommentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)!!,
      cursor.getString(11),
      cursor.getString(12)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Returns each joined row as an `Index` value, passing the columns through in the same order.
   */
  public fun index(note_id: String): Query<Index> = index(note_id) { id, note_id_, user_id,
      insertion_index, author_label, message, media, created_at, updated_at, permissions, id_,
      display_name, profile_medium ->
    Index(
      id,
      note_id_,
      user_id,
      insertion_index,
      author_label,
      message,
      media,
      created_at,
      updated_at,
      permissions,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * This is an upsert keyed on id. A comment that already exists has every column overwritten,
   * including insertion_index. That restores a row nulled by prepareForFirstPage, so trimNote will
   * no longer delete it.
   */
  public fun insert(noteComment: NoteComment) {
    driver.execute(-991114144,
        """
    |INSERT INTO noteComment (id, note_id, user_id, insertion_index, author_label, message, media, created_at, updated_at, permissions)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |  id=excluded.id,
    |  note_id=excluded.note_id,
    |  user_id=excluded.user_id,
    |  insertion_index=excluded.insertion_index,
    |  author_label=excluded.author_label,
    |  message=excluded.message,
    |  media=excluded.media,
    |  created_at=excluded.created_at,
    |  updated_at=excluded.updated_at,
    |  permissions=excluded.permissions
    """.trimMargin(), 10) {
          bindString(0, noteComment.id)
          bindString(1, noteComment.note_id)
          bindString(2, noteComment.user_id)
          bindLong(3, noteComment.insertion_index)
          bindString(4, noteComment.author_label)
          bindString(5, noteComment.message)
          bindString(6, noteComment.media?.let { noteCommentAdapter.mediaAdapter.encode(it) })
          bindString(7, noteComment.created_at?.let { noteCommentAdapter.created_atAdapter.encode(it) })
          bindString(8, noteComment.updated_at?.let { noteCommentAdapter.updated_atAdapter.encode(it) })
          bindString(9, noteComment.permissions?.let { noteCommentAdapter.permissionsAdapter.encode(it) })
        }
    // IndexQuery listens on "noteComment", so emitting that name makes open index queries re-run.
    notifyQueries(-991114144) { emit ->
      emit("media")
      emit("noteComment")
    }
  }

  /**
   * Rows of this note disappear from `index` until they are inserted again. Rows of other notes
   * keep their indices.
   */
  public fun prepareForFirstPage(note_id: String) {
    driver.execute(1418191606,
        """
    |UPDATE noteComment
    |SET insertion_index = NULL
    |WHERE note_id = ?
    """.trimMargin(), 1) {
          bindString(0, note_id)
        }
    notifyQueries(1418191606) { emit ->
      emit("media")
      emit("noteComment")
    }
  }

  /**
   * Removes only rows of this note whose index is still NULL. Comments re-inserted since
   * prepareForFirstPage survive.
   */
  public fun trimNote(note_id: String) {
    driver.execute(1988162331,
        """
    |DELETE FROM noteComment
    |WHERE insertion_index IS NULL AND note_id = ?
    """.trimMargin(), 1) {
          bindString(0, note_id)
        }
    notifyQueries(1988162331) { emit ->
      emit("media")
      emit("noteComment")
    }
  }

  /**
   * Touches the note table, so "note" is emitted rather than "noteComment". If no note has this
   * id, no row changes.
   */
  public fun incrementCommentCount(note_id: String) {
    driver.execute(-1038001544,
        """
    |UPDATE note
    |SET comments_count = comments_count + 1
    |WHERE id = ?
    """.trimMargin(), 1) {
          bindString(0, note_id)
        }
    notifyQueries(-1038001544) { emit ->
      emit("media")
      emit("note")
    }
  }

  public fun deleteComment(comment_id: String, note_id: String) {
    // The delete and the count update run in one transaction. This lets `changes()` in the second
    // statement read the row count of the delete just before it.
    transaction {
      driver.execute(-429225186,
          """
      |DELETE FROM noteComment
      |    WHERE id = ?
      """.trimMargin(), 1) {
            bindString(0, comment_id)
          }
      // `changes()` is 1 when the comment existed and 0 otherwise. MAX keeps the count from going
      // negative: a count of 0 minus 1 deleted row gives 0.
      driver.execute(-429225185,
          """
      |UPDATE note
      |    SET comments_count = MAX(comments_count - changes(), 0)
      |    WHERE id = ?
      """.trimMargin(), 1) {
            bindString(0, note_id)
          }
    }
    // Listeners are notified once, after the transaction has finished, for all three names.
    notifyQueries(736982701) { emit ->
      emit("media")
      emit("note")
      emit("noteComment")
    }
  }

  /**
   * Listeners are registered on both joined tables, so a change to either table invalidates the
   * result.
   */
  private inner class IndexQuery<out T : Any>(
    public val note_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("noteComment", "user", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("noteComment", "user", listener = listener)
    }

    /**
     * The INNER JOIN drops comments whose user_id has no user row. The ordering is ascending, so
     * comments with indices 3, 1 and 2 come back in the order 1, 2, 3.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-309080501,
        """
    |SELECT noteComment."id", noteComment."note_id", noteComment."user_id", noteComment."insertion_index", noteComment."author_label", noteComment."message", noteComment."media", noteComment."created_at", noteComment."updated_at", noteComment."permissions", user.id, user.display_name, user.profile_medium
    |FROM noteComment
    |INNER JOIN user
    |  ON (user.id = noteComment.user_id)
    |WHERE
    |  noteComment.note_id = ? AND
    |  noteComment.insertion_index IS NOT NULL
    |ORDER BY
    |  noteComment.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, note_id)
    }

    override fun toString(): String = "noteComment.sq:index"
  }
}

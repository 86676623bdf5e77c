/*
 * Stores and reads comments on moments through a SQL driver, using adapter objects to encode list,
 * permission and date columns on write and decode them on read. The write methods support a
 * refresh sequence: prepareForFirstPage clears insertion_index for a moment's comments, insert
 * upserts fresh rows with new indices, and trimMoment deletes rows whose index is still null.
 * index returns only rows with a set index, so cleared rows stay hidden until they are reinserted
 * or trimmed. incrementCommentCount and deleteComment keep moment.comments_count in step, and each
 * write notifies listeners so live queries rerun.
 */
package moment.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.api.entity.MomentSticker
import renlabex.data.api.model.entity.Media
import user.data.User

public class MomentCommentQueries(
  driver: SqlDriver,
  private val momentCommentAdapter: MomentComment.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * IFNULL makes an empty table return -1, so adding one gives 0 for the first index. With stored
   * indices 0 to 4 it returns 4.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(-1_611_832_836, arrayOf("momentComment"),
      driver, "momentComment.sq", "maxInsertionIndex",
      "SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index\nFROM momentComment") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * An empty table returns 0 rather than null. With stored indices 3 to 7 it returns 3.
   */
  public fun minInsertionIndex(): Query<Long> = Query(703_212_138, arrayOf("momentComment"),
      driver, "momentComment.sq", "minInsertionIndex",
      "SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index\nFROM momentComment") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads 14 columns by position, so their order must match the SELECT in IndexQuery. Non-null
   * columns use !!, and a NULL in any of them throws. The nullable columns pass null straight
   * through and skip their adapters. id_ is the joined user.id.
   */
  public fun <T : Any> index(moment_id: String, mapper: (
    id: String,
    moment_id: String,
    user_id: String,
    insertion_index: Long,
    author_label: String?,
    text: String?,
    media: List<Media>,
    stickers: List<MomentSticker>,
    permissions: MomentCommentPermissions?,
    created_at: Date,
    updated_at: Date,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = IndexQuery(moment_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      momentCommentAdapter.mediaAdapter.decode(cursor.getString(6)!!),
      momentCommentAdapter.stickersAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)?.let { momentCommentAdapter.permissionsAdapter.decode(it) },
      momentCommentAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      momentCommentAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)!!,
      cursor.getString(12),
      cursor.getString(13)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Overload that packs each mapped row into an Index object field for field.
   */
  public fun index(moment_id: String): Query<Index> = index(moment_id) {
      id: String, moment_id: String, user_id: String, insertion_index: Long, author_label: String?,
      text: String?, media: List<Media>, stickers: List<MomentSticker>, permissions:
      MomentCommentPermissions?, created_at: Date, updated_at: Date, id_: String, display_name:
      String?, profile_medium: Media?, ->
    Index(
      id,
      moment_id,
      user_id,
      insertion_index,
      author_label,
      text,
      media,
      stickers,
      permissions,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Upserts by id: a new id adds a row, and an existing id has every column overwritten, including
   * insertion_index. This gives a row cleared by prepareForFirstPage a visible index again.
   */
  public fun insert(momentComment: MomentComment) {
    driver.execute(-2_070_073_916,
        """
        |INSERT INTO momentComment (id, moment_id, user_id, insertion_index, author_label, text, media, stickers, permissions, created_at, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  moment_id=excluded.moment_id,
        |  user_id=excluded.user_id,
        |  insertion_index=excluded.insertion_index,
        |  author_label=excluded.author_label,
        |  text=excluded.text,
        |  media=excluded.media,
        |  stickers=excluded.stickers,
        |  created_at=excluded.created_at,
        |  updated_at=excluded.updated_at,
        |  permissions=excluded.permissions
        """.trimMargin(), 11) {
          // Bind positions are zero-based and follow the placeholder order of the column list.
          bindString(0, momentComment.id)
          bindString(1, momentComment.moment_id)
          bindString(2, momentComment.user_id)
          bindLong(3, momentComment.insertion_index)
          bindString(4, momentComment.author_label)
          bindString(5, momentComment.text)
          bindString(6, momentCommentAdapter.mediaAdapter.encode(momentComment.media))
          bindString(7, momentCommentAdapter.stickersAdapter.encode(momentComment.stickers))
          // A null permissions value binds SQL NULL without calling the adapter.
          bindString(8, momentComment.permissions?.let {
            momentCommentAdapter.permissionsAdapter.encode(it)
          })
          bindString(9, momentCommentAdapter.created_atAdapter.encode(momentComment.created_at))
          bindString(10, momentCommentAdapter.updated_atAdapter.encode(momentComment.updated_at))
        }
    // Listeners on "momentComment", such as IndexQuery, rerun after this write.
    notifyQueries(-2_070_073_916) { emit ->
      emit("media")
      emit("momentComment")
    }
  }

  /**
   * All of the moment's comments drop out of index at once, because index filters on
   * insertion_index IS NOT NULL.
   */
  public fun prepareForFirstPage(moment_id: String) {
    driver.execute(-689_970_158, """
        |UPDATE momentComment
        |SET insertion_index = NULL
        |WHERE moment_id = ?
        """.trimMargin(), 1) {
          bindString(0, moment_id)
        }
    notifyQueries(-689_970_158) { emit ->
      emit("media")
      emit("momentComment")
    }
  }

  /**
   * Deletes only this moment's rows that no insert has re-indexed since the clearing. Other
   * moments are untouched.
   */
  public fun trimMoment(moment_id: String) {
    driver.execute(-1_670_271_411, """
        |DELETE FROM momentComment
        |WHERE insertion_index IS NULL AND moment_id = ?
        """.trimMargin(), 1) {
          bindString(0, moment_id)
        }
    notifyQueries(-1_670_271_411) { emit ->
      emit("media")
      emit("momentComment")
    }
  }

  /**
   * Adds one to the counter. If no moment row has this id, nothing changes.
   */
  public fun incrementCommentCount(moment_id: String) {
    driver.execute(243_106_964, """
        |UPDATE moment
        |SET comments_count = comments_count + 1
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, moment_id)
        }
    notifyQueries(243_106_964) { emit ->
      emit("media")
      emit("moment")
    }
  }

  /**
   * Both statements run in one transaction so the count update directly follows the delete that
   * changes() reports on. For example, a count of 5 drops to 4 when the comment existed and stays
   * 5 when no row matched.
   */
  public fun deleteComment(comment_id: String, moment_id: String) {
    transaction {
      driver.execute(222_788_154, """
          |DELETE FROM momentComment
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, comment_id)
          }
      // Decrements the count by the number of rows the delete above removed, never below zero.
      driver.execute(222_788_155, """
          |UPDATE moment
          |    SET comments_count = MAX(comments_count - changes(), 0)
          |    WHERE id = ?
          """.trimMargin(), 1) {
            bindString(0, moment_id)
          }
    }
    // Notification happens once, after the transaction, and covers both tables written.
    notifyQueries(1_278_442_697) { emit ->
      emit("media")
      emit("moment")
      emit("momentComment")
    }
  }

  /**
   * Keeps moment_id so each execution binds it again. It listens on "momentComment" and "user", so
   * changes to a user's display name or profile medium also rerun it.
   */
  private inner class IndexQuery<out T : Any>(
    public val moment_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("momentComment", "user", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("momentComment", "user", listener = listener)
    }

    /**
     * The inner join leaves out comments whose user_id has no user row. Results come back in
     * ascending insertion_index order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_734_324_327,
            """
            |SELECT momentComment."id", momentComment."moment_id", momentComment."user_id", momentComment."insertion_index", momentComment."author_label", momentComment."text", momentComment."media", momentComment."stickers", momentComment."permissions", momentComment."created_at", momentComment."updated_at", user.id, user.display_name, user.profile_medium
            |FROM momentComment
            |INNER JOIN user
            |  ON (user.id = momentComment.user_id)
            |WHERE
            |  momentComment.moment_id = ? AND
            |  momentComment.insertion_index IS NOT NULL
            |ORDER BY
            |  momentComment.insertion_index
            """.trimMargin(), mapper, 1) {
      bindString(0, moment_id)
    }

    override fun toString(): String = "momentComment.sq:index"
  }
}

/*
 * Reads and writes rows of the belnoTroPostCommunity table through a SqlDriver. The two writes,
 * insert and cleanPost, run a bound statement and then notify under the table name
 * belnoTroPostCommunity. CentreClassroomInfoQuery registers its listeners under that same key, so
 * any live centreClassroomInfo query is told to re-run after either write. Reads turn each cursor
 * row of centre_id and classroom_id into a value, either through the caller's mapper or as a
 * CentreClassroomInfo.
 */
package belnoTro.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BelnoTroPostCommunityQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Column 0 is forced non-null with !!, so a row with a null centre_id throws here, while
     * classroom_id at column 1 is passed on as null.
     */
    public fun <T : Any> centreClassroomInfo(editor_channel_post_id: String, mapper: (centre_id:
            String, classroom_id: String?) -> T): Query<T> =
            CentreClassroomInfoQuery(editor_channel_post_id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)
        )
    }

    public fun centreClassroomInfo(editor_channel_post_id: String):
            Query<CentreClassroomInfo> = centreClassroomInfo(editor_channel_post_id) { centre_id,
            classroom_id ->
          CentreClassroomInfo(
      centre_id,
      classroom_id
    )
          }

    /**
     * Deletes every row for the post id, which may be zero, one or many rows; the notification
     * afterwards makes observing queries read the table again.
     */
    public fun cleanPost(editor_channel_post_id: String) {
        driver.execute(-1915849008, """
            |DELETE FROM belnoTroPostCommunity
            |WHERE editor_channel_post_id = ?
            """.trimMargin(), 1) {
          bindString(0, editor_channel_post_id)
        }
        notifyQueries(-1915849008) { emit ->
          emit("belnoTroPostCommunity")
        }
      }

    public fun insert(belnoTroPostCommunity: BelnoTroPostCommunity) {
        driver.execute(1917714386, """
            |INSERT INTO belnoTroPostCommunity(editor_channel_post_id, centre_id, classroom_id)
            |VALUES (?, ?, ?)
            """.trimMargin(), 3) {
          bindString(0, belnoTroPostCommunity.editor_channel_post_id)
          bindString(1, belnoTroPostCommunity.centre_id)
          // A null classroom_id binds SQL NULL, which stores a post that is not tied to a
          // classroom.
          bindString(2, belnoTroPostCommunity.classroom_id)
        }
        notifyQueries(1917714386) { emit ->
          emit("belnoTroPostCommunity")
        }
      }

    // Query bound to a single post id, re-run when belnoTroPostCommunity changes
    private inner class CentreClassroomInfoQuery<out T : Any>(
        public val editor_channel_post_id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          driver.addListener("belnoTroPostCommunity", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("belnoTroPostCommunity", listener = listener)
        }

        /**
         * The post id bound here is fixed when the query object is built, and the cursor mapper is
         * supplied by whoever runs the query.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1225083123, """
            |SELECT centre_id, classroom_id
            |FROM belnoTroPostCommunity
            |WHERE editor_channel_post_id = ?
            """.trimMargin(), mapper, 1) {
          bindString(0, editor_channel_post_id)
        }

        override fun toString(): String = "belnoTroPostCommunity.sq:centreClassroomInfo"
    }
}

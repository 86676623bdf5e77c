/*
 * Reads and writes the storyClassroom table, whose rows tie a story to a classroom with an
 * insertion_index. The two reads are Query objects listening on the table name, so they can re-run
 * after a write. The insert and delete statements run directly on the driver and then notify
 * "storyClassroom", and that notification is what makes live queries refresh.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class StoryClassroomQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Looks across every classroom. On an empty table MAX yields NULL, and IFNULL turns it into -1,
   * so the non-null assertion on the cursor holds.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(-1055368220, arrayOf("storyClassroom"),
      driver, "storyClassroom.sq", "maxInsertionIndex",
      """
  |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
  |FROM storyClassroom
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Scoped to one classroom. A classroom with no rows gives 0 instead of NULL.
   */
  public fun minInsertionIndex(classroom_id: String): Query<Long> = MinInsertionIndexQuery(classroom_id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Upsert keyed on (story_id, classroom_id). An existing pair keeps its single row but takes the
   * new insertion_index.
   */
  public fun insert(storyClassroom: StoryClassroom): Unit {
    driver.execute(730551516, """
        |INSERT INTO storyClassroom (story_id, classroom_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (story_id, classroom_id) DO UPDATE SET
        |    story_id=excluded.story_id,
        |    classroom_id=excluded.classroom_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, storyClassroom.story_id)
          bindString(1, storyClassroom.classroom_id)
          bindLong(2, storyClassroom.insertion_index)
        }
    // Without this notification, queries watching storyClassroom would keep showing stale results
    // after the upsert.
    notifyQueries(730551516) { emit ->
      emit("storyClassroom")
    }
  }

  /**
   * Deletes every row of the given classroom, whatever its insertion_index.
   */
  public fun trimForFirstPage(classroom_id: String): Unit {
    driver.execute(1076813371, """
        |DELETE FROM storyClassroom
        |WHERE classroom_id = ?
        """.trimMargin(), 1) {
          bindString(0, classroom_id)
        }
    notifyQueries(1076813371) { emit ->
      emit("storyClassroom")
    }
  }

  /**
   * Needed because this query binds a parameter. Listeners are registered on the whole table, so a
   * write for any classroom re-triggers it.
   */
  private inner class MinInsertionIndexQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("storyClassroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("storyClassroom", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1259676754, """
    |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
    |FROM storyClassroom
    |WHERE classroom_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, classroom_id)
    }

    override fun toString(): String = "storyClassroom.sq:minInsertionIndex"
  }
}

/*
 * Writes the momentClassroom table that links moments to classrooms and reads its highest
 * insertion index. Each write runs one SQL statement through the driver and then notifies
 * momentClassroom listeners so dependent queries re-run.
 */
package moment.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class MomentClassroomQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Gives -1 for an empty table, so an index computed as max plus one starts at 0.
   */
  public fun maxInsertionIndex(): Query<Long> = Query(-2038928888, arrayOf("momentClassroom"),
      driver, "momentClassroom.sq", "maxInsertionIndex",
      "SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index\nFROM momentClassroom") { cursor
      ->
    cursor.getLong(0)!!
  }

  /**
   * Upsert on (moment_id, classroom_id): a repeated pair keeps one row and only insertion_index is
   * overwritten.
   */
  public fun insert(momentClassroom: MomentClassroom) {
    driver.execute(-920210120,
        """
        |INSERT INTO momentClassroom (moment_id, classroom_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (moment_id, classroom_id) DO UPDATE SET
        |    moment_id=excluded.moment_id,
        |    classroom_id=excluded.classroom_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, momentClassroom.moment_id)
          bindString(1, momentClassroom.classroom_id)
          bindLong(2, momentClassroom.insertion_index)
        }
    notifyQueries(-920210120) { emit ->
      emit("momentClassroom")
    }
  }

  /**
   * Deletes every moment link for the given classroom.
   */
  public fun trimForFirstPage(classroom_id: String) {
    driver.execute(490896279, """
        |DELETE FROM momentClassroom
        |WHERE classroom_id = ?
        """.trimMargin(), 1) {
          bindString(0, classroom_id)
        }
    notifyQueries(490896279) { emit ->
      emit("momentClassroom")
    }
  }
}

/*
 * Runs the SQL for the centre–teacher link table. teacherInCentre builds a live query that joins
 * links to teachers. insert and deleteWithCentre write through the driver and then emit
 * "centreTeacher", so any open TeacherInCentreQuery re-runs.
 */
package centre.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media
import teacher.data.Teacher

class CentreTeacherQueries(
  driver: SqlDriver,
  private val teacherAdapter: Teacher.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads the columns by position in SELECT order. id and display_name are asserted non-null,
   * while a null profile_medium skips the decoder and reaches the mapper as null.
   */
  fun <T : Any> teacherInCentre(centre_id: String, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media?,
  ) -> T): Query<T> = TeacherInCentreQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { teacherAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Maps each row's three values, in order, into TeacherInCentre.
   */
  fun teacherInCentre(centre_id: String): Query<TeacherInCentre> = teacherInCentre(centre_id) { id, display_name, profile_medium ->
    TeacherInCentre(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * Removes every link for the centre; the teacher rows themselves are untouched.
   */
  fun deleteWithCentre(centre_id: String) {
    driver.execute(-1202674524, """
        |DELETE FROM centreTeacher
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
          bindString(0, centre_id)
        }
    notifyQueries(-1202674524) { emit ->
      emit("centreTeacher")
    }
  }

  /**
   * A pair that already exists hits the conflict clause and is rewritten with the same values. Its
   * existing row and rowid stay, so it keeps its place in the teacherInCentre order.
   */
  fun insert(centreTeacher: CentreTeacher) {
    driver.execute(-398184687, """
        |INSERT INTO centreTeacher (centre_id, teacher_id)
        |VALUES (?, ?)
        |ON CONFLICT (centre_id, teacher_id) DO UPDATE SET
        |    centre_id=excluded.centre_id,
        |    teacher_id=excluded.teacher_id
        """.trimMargin(), 2) {
          bindString(0, centreTeacher.centre_id)
          bindString(1, centreTeacher.teacher_id)
        }
    notifyQueries(-398184687) { emit ->
      emit("centreTeacher")
    }
  }

  /**
   * Query bound to one centre id. It registers on both "teacher" and "centreTeacher", so edits to
   * a teacher also refresh the list.
   */
  private inner class TeacherInCentreQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("teacher", "centreTeacher", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("teacher", "centreTeacher", listener = listener)
    }

    /**
     * The inner join drops links whose teacher row is missing. Rows are ordered by the link's
     * rowid, not by any teacher field.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1486832630, """
    |SELECT teacher.id, teacher.display_name, teacher.profile_medium
    |FROM centreTeacher
    |INNER JOIN teacher
    |  ON teacher.id = centreTeacher.teacher_id
    |WHERE centreTeacher.centre_id = ?
    |ORDER BY centreTeacher.rowid
  """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    /**
     * Label naming the query's source file and query.
     */
    override fun toString(): String = "centreTeacher.sq:teacherInCentre"
  }
}

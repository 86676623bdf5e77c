/*
 * Runs SQL for teachers: an upsert of one teacher row and a full-text search of display names
 * limited to one centre. The search returns a lazy Query that binds its filter and centre id when
 * it runs. It listens to teacher, teacherFts and centreTeacher. Each insert notifies teacher and
 * teacherFts, so open searches see new writes. Profile media is stored as a string and converted
 * through the adapter.
 */
package teacher.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media

public class TeacherQueries(
  driver: SqlDriver,
  private val teacherAdapter: Teacher.Adapter
) : TransacterImpl(driver) {
  /**
   * Maps each row by column position. The id is required, while the display name and profile
   * medium may be null. The medium is decoded only when its stored string is present.
   */
  public fun <T : Any> searchInCentre(
    filter: String,
    centre_id: String,
    mapper: (
      id: String,
      display_name: String?,
      profile_medium: Media?
    ) -> T
  ): Query<T> = SearchInCentreQuery(filter, centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { teacherAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Builds SearchInCentre rows through the generic overload.
   */
  public fun searchInCentre(filter: String, centre_id: String): Query<SearchInCentre> =
      searchInCentre(filter, centre_id) { id, display_name, profile_medium ->
    SearchInCentre(
      id,
      display_name,
      profile_medium
    )
  }

  /**
   * On an existing id every column is replaced with the new values, so a null field clears what
   * was stored.
   */
  public fun insert(teacher: Teacher): Unit {
    driver.execute(1944837125, """
        |INSERT INTO teacher (id, renlabex_id, display_name, first_name, last_name, profile_medium)
        |VALUES (?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    renlabex_id=excluded.renlabex_id,
        |    display_name=excluded.display_name,
        |    first_name=excluded.first_name,
        |    last_name=excluded.last_name,
        |    profile_medium=excluded.profile_medium
        """.trimMargin(), 6) {
          bindString(0, teacher.id)
          bindString(1, teacher.renlabex_id)
          bindString(2, teacher.display_name)
          bindString(3, teacher.first_name)
          bindString(4, teacher.last_name)
          bindString(5, teacher.profile_medium?.let { teacherAdapter.profile_mediumAdapter.encode(it)
              })
        }
    // Only teacher and teacherFts are notified. A change to centre membership alone is not
    // signalled by this write.
    notifyQueries(1944837125) { emit ->
      emit("teacher")
      emit("teacherFts")
    }
  }

  private inner class SearchInCentreQuery<out T : Any>(
    public val filter: String,
    public val centre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Listens on every table the query reads, so a change to any of them invalidates cached
     * results.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("teacher", "teacherFts", "centreTeacher", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("teacher", "teacherFts", "centreTeacher", listener = listener)
    }

    /**
     * The inner query ranks matches with bm25 and wraps matched terms in the display name with b
     * tags, so the returned display_name holds markup. Results are sorted by ascending bm25, which
     * in FTS5 puts the best match first. GROUP BY collapses repeats when a teacher is linked to
     * the centre more than once. The filter is an FTS MATCH expression, so it follows FTS query
     * syntax.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(294405748, """
    |SELECT
    |  teacher.id,
    |  fts_display_name AS display_name,
    |  teacher.profile_medium
    |FROM (
    |  SELECT
    |    id AS fts_id,
    |    highlight(
    |      teacherFts,
    |      1,
    |      '<b>',
    |      '</b>') AS fts_display_name,
    |    bm25(teacherFts) AS fts_bm25
    |  FROM teacherFts
    |  WHERE display_name MATCH ?
    |  LIMIT -1 OFFSET 0
    |)
    |INNER JOIN teacher
    |  ON teacher.id = fts_id
    |INNER JOIN centreTeacher
    |  ON (
    |    centreTeacher.teacher_id = teacher.id AND
    |    centreTeacher.centre_id = ?
    |  )
    |GROUP BY teacher.id
    |ORDER BY fts_bm25 ASC
    """.trimMargin(), mapper, 2) {
          bindString(0, filter)
          bindString(1, centre_id)
        }

    override fun toString(): String = "teacher.sq:searchInCentre"
  }
}

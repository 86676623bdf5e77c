/*
 * Reads and writes the notificationPreference table through a SqlDriver, using the Adapter's
 * column adapters to encode context, boolean and single_select values as strings and decode them
 * on read. index returns only rows that have an insertion_index, sorted by it. Called in order,
 * prepareForIndex, insert and trim replace the whole list: every index is cleared, current rows
 * are upserted with new indexes, and rows left without one are deleted. Every write notifies
 * listeners on the notificationPreference table, so live index queries re-run.
 */
package notification.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.entity.NotificationPreferenceContext
import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference

class NotificationPreferenceQueries(
  driver: SqlDriver,
  private val notificationPreferenceAdapter: NotificationPreference.Adapter,
) : TransacterImpl(driver) {
  /**
   * The WHERE clause drops rows with a null insertion_index, so the non-null read of column 5
   * holds for each returned row. The column order must match the mapper's argument order.
   */
  fun <T : Any> index(mapper: (
    id: String,
    type: String,
    context: NotificationPreferenceContext,
    boolean: BooleanPreference?,
    single_select: SingleSelectPreference?,
    insertion_index: Long,
  ) -> T): Query<T> = Query(2042269905, arrayOf("notificationPreference"), driver, "notificationPreference.sq", "index", """
  |SELECT notificationPreference."id", notificationPreference."type", notificationPreference."context", notificationPreference."boolean", notificationPreference."single_select", notificationPreference."insertion_index"
  |FROM notificationPreference
  |WHERE notificationPreference.insertion_index IS NOT NULL
  |ORDER BY notificationPreference.insertion_index
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      notificationPreferenceAdapter.contextAdapter.decode(cursor.getString(2)!!),
      cursor.getString(3)?.let { notificationPreferenceAdapter.booleanAdapter.decode(it) },
      cursor.getString(4)?.let { notificationPreferenceAdapter.single_selectAdapter.decode(it) },
      cursor.getLong(5)!!
    )
  }

  fun index(): Query<Index> = index { id, type, context, boolean, single_select, insertion_index ->
    Index(
      id,
      type,
      context,
      boolean,
      single_select,
      insertion_index
    )
  }

  /**
   * Upsert keyed on id: an existing row has every column overwritten, including insertion_index,
   * so inserting with a null index leaves the row to be removed by trim.
   */
  fun insert(notificationPreference: NotificationPreference) {
    driver.execute(-1113695590, """
        |INSERT INTO notificationPreference (id, type, context, boolean, single_select, insertion_index)
        |VALUES (?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    type=excluded.type,
        |    context=excluded.context,
        |    boolean=excluded.boolean,
        |    single_select=excluded.single_select,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 6) {
          bindString(0, notificationPreference.id)
          bindString(1, notificationPreference.type)
          bindString(2, notificationPreferenceAdapter.contextAdapter.encode(notificationPreference.context))
          bindString(3, notificationPreference.boolean?.let { notificationPreferenceAdapter.booleanAdapter.encode(it) })
          bindString(4, notificationPreference.single_select?.let { notificationPreferenceAdapter.single_selectAdapter.encode(it) })
          bindLong(5, notificationPreference.insertion_index)
        }
    notifyQueries(-1113695590) { emit ->
      emit("notificationPreference")
    }
  }

  /**
   * Hides all rows from index until they are re-inserted. For example, rows A(0) and B(1) are
   * cleared, then A is inserted with 0 and C with 1, and trim leaves A and C.
   */
  fun prepareForIndex() {
    driver.execute(-1855491857, """
        |UPDATE notificationPreference
        |SET insertion_index = NULL
        """.trimMargin(), 0)
    notifyQueries(-1855491857) { emit ->
      emit("notificationPreference")
    }
  }

  /**
   * Deletes rows whose insertion_index is still null, meaning rows not upserted with an index
   * since the last prepareForIndex.
   */
  fun trim() {
    driver.execute(620400707, """
        |DELETE FROM notificationPreference
        |WHERE insertion_index IS NULL
        """.trimMargin(), 0)
    notifyQueries(620400707) { emit ->
      emit("notificationPreference")
    }
  }

  /**
   * Changes only the boolean column of the row with this id and leaves insertion_index as it is. A
   * null value stores SQL NULL, and an unknown id updates nothing but still notifies listeners.
   */
  fun updateBooleanPreference(
    boolean: BooleanPreference?,
    id: String,
  ) {
    driver.execute(903842713, """
        |UPDATE notificationPreference
        |SET boolean = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, boolean?.let { notificationPreferenceAdapter.booleanAdapter.encode(it) })
          bindString(1, id)
        }
    notifyQueries(903842713) { emit ->
      emit("notificationPreference")
    }
  }

  /**
   * Same pattern as updateBooleanPreference, applied to the single_select column.
   */
  fun updateSingleSelectPreference(
    single_select: SingleSelectPreference?,
    id: String,
  ) {
    driver.execute(769801385, """
        |UPDATE notificationPreference
        |SET single_select = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, single_select?.let { notificationPreferenceAdapter.single_selectAdapter.encode(it) })
          bindString(1, id)
        }
    notifyQueries(769801385) { emit ->
      emit("notificationPreference")
    }
  }
}

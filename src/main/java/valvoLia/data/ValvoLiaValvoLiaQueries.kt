/*
 * Keeps the valvoLiaValvoLia link table in step by upserting links and then sweeping out rows
 * marked as stale. Calling markForTrim for a centre, then insert for each link that should remain,
 * then trim deletes the links that were not re-inserted with a non-null index. After each
 * statement, notifyQueries tells listeners on the valvoLiaValvoLia table to re-run.
 */
package valvoLia.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ValvoLiaValvoLiaQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(valvoLiaValvoLia: ValvoLiaValvoLia): Unit {
    // A repeat of the same parent, child and centre updates the existing row instead of adding a
    // duplicate. A null insertion_index leaves the row marked for trim.
    this.driver.execute(-1_111_903_675, """
        |INSERT INTO valvoLiaValvoLia (parent_id, child_id, centre_id, insertion_index)
        |VALUES (?, ?, ?, ?)
        |ON CONFLICT (parent_id, child_id, centre_id) DO UPDATE SET
        |    parent_id=excluded.parent_id,
        |    child_id=excluded.child_id,
        |    centre_id=excluded.centre_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 4) {
          bindString(0, valvoLiaValvoLia.parent_id)
          bindString(1, valvoLiaValvoLia.child_id)
          bindString(2, valvoLiaValvoLia.centre_id)
          bindLong(3, valvoLiaValvoLia.insertion_index)
        }
    notifyQueries(-1_111_903_675) { emit ->
      emit("valvoLiaValvoLia")
    }
  }

  public fun markForTrim(centre_id: String): Unit {
    this.driver.execute(-814_575_374, """
        |UPDATE valvoLiaValvoLia
        |SET insertion_index = NULL
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
          bindString(0, centre_id)
        }
    notifyQueries(-814_575_374) { emit ->
      emit("valvoLiaValvoLia")
    }
  }

  /**
   * Deletes every row whose index is null in any centre, not only in the centre last passed to
   * markForTrim.
   */
  public fun trim(): Unit {
    this.driver.execute(-858_925_394, """
        |DELETE FROM valvoLiaValvoLia
        |WHERE insertion_index IS NULL
        """.trimMargin(), 0)
    notifyQueries(-858_925_394) { emit ->
      emit("valvoLiaValvoLia")
    }
  }
}

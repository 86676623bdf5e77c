/*
 * Runs SQL against the draftStoryContributees table through a SqlDriver, with a listing sorted by
 * display name, an upsert and a delete of every row. Each write then notifies listeners registered
 * for that table, so live Query objects built from the listing re-run and see the change.
 */
package teacher.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class DraftStoryContributeesQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position, 0 for id and 1 for display name, and the non-null assertions
     * throw if either column holds NULL.
     */
    public fun <T : Any> all(mapper: (
        id: String,
        display_name: String,
    ) -> T): Query<T> = Query(-1548764864, arrayOf("draftStoryContributees"), driver, "draftStoryContributees.sq", "all",
        """
        |SELECT
        |  draftStoryContributees.id,
        |  draftStoryContributees.display_name
        |FROM draftStoryContributees
        |ORDER BY draftStoryContributees.display_name
        """.trimMargin()) { cursor ->
      mapper(
        cursor.getString(0)!!,
        cursor.getString(1)!!
      )
    }

    public fun all(): Query<All> = all { id, display_name ->
      All(
        id,
        display_name
      )
    }

    public fun insert(draftStoryContributees: DraftStoryContributees) {
      // An existing id updates every column in place instead of failing, so inserting the same
      // contributee twice leaves a single row with the latest values.
      driver.execute(1810787002, """
          |INSERT INTO draftStoryContributees (id, renlabex_id, display_name, first_name, last_name)
          |VALUES (?, ?, ?, ?, ?)
          |ON CONFLICT (id) DO UPDATE SET
          |  id=excluded.id,
          |  renlabex_id=excluded.renlabex_id,
          |  display_name=excluded.display_name,
          |  first_name=excluded.first_name,
          |  last_name=excluded.last_name
          """.trimMargin(), 5) {
            bindString(0, draftStoryContributees.id)
            bindString(1, draftStoryContributees.renlabex_id)
            bindString(2, draftStoryContributees.display_name)
            bindString(3, draftStoryContributees.first_name)
            bindString(4, draftStoryContributees.last_name)
          }
      // Runs after the write so that queries watching this table observe the new data.
      notifyQueries(1810787002) { emit ->
        emit("draftStoryContributees")
      }
    }

    public fun deleteAll() {
      // No WHERE clause, so every row is removed.
      driver.execute(392160341, """DELETE FROM draftStoryContributees""", 0)
      notifyQueries(392160341) { emit ->
        emit("draftStoryContributees")
      }
    }
}

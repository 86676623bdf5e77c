/*
 * Writes categoryCentre rows and notifies that table's listeners after each statement. A link
 * whose index is null is hidden from indexForCentre and causes CategoryQueries.trim to delete its
 * category.
 */
package category.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class CategoryCentreQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * This is an upsert keyed on the category and centre pair. A repeated pair overwrites
   * insertion_index, and a null index hides the link again.
   */
  public fun insert(categoryCentre: CategoryCentre) {
    driver.execute(-2059287296, """
        |INSERT INTO categoryCentre (category_id, centre_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (category_id, centre_id) DO UPDATE SET
        |  category_id=excluded.category_id,
        |  centre_id=excluded.centre_id,
        |  insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, categoryCentre.category_id)
          bindString(1, categoryCentre.centre_id)
          bindLong(2, categoryCentre.insertion_index)
    }
    notifyQueries(-2059287296) { emit -> emit("categoryCentre") }
  }

  /**
   * Nulls the index of every link for this centre. Links re-inserted afterwards become visible
   * again, and those left null are candidates for trim.
   */
  public fun prepareForPage(centre_id: String) {
    driver.execute(337495864, """
        |UPDATE categoryCentre
        |SET insertion_index = NULL
        |WHERE centre_id = ?
        """.trimMargin(), 1) {
          bindString(0, centre_id)
    }
    notifyQueries(337495864) { emit -> emit("categoryCentre") }
  }
}

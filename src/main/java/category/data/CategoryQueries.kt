/*
 * Reads and maintains categories attached to centres. indexForCentre returns a live query that
 * joins category with categoryCentre and listens on both tables, so writes from either query class
 * re-run it. insert upserts a category by id. trim deletes categories that have a null-indexed
 * link and notifies both tables.
 */
package category.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CategoryQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, in SELECT order. A null in any of them would throw at the !!
   * assertion.
   */
  public fun <T : Any> indexForCentre(centre_id: String, mapper: (
    id: String,
    color: String,
    name: String
  ) -> T): Query<T> = IndexForCentreQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun indexForCentre(centre_id: String): Query<Category> = indexForCentre(centre_id) {
      id, color, name ->
    Category(
      id,
      color,
      name
    )
  }

  public fun insert(category: Category) {
    driver.execute(-223721659, """
        |INSERT INTO category (id, color, name)
        |VALUES (?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    color=excluded.color,
        |    name=excluded.name
        """.trimMargin(), 3) {
          bindString(0, category.id)
          bindString(1, category.color)
          bindString(2, category.name)
    }
    notifyQueries(-223721659) { emit -> emit("category") }
  }

  /**
   * Example: after prepareForPage("c1"), only category A is re-inserted. Category B is still
   * linked to c1 with a null index, so B is deleted even if another centre still links it with an
   * index.
   */
  public fun trim() {
    driver.execute(1054845870, """
        |DELETE FROM category
        |WHERE id
        |IN (
        |    SELECT category.id
        |    FROM category
        |    INNER JOIN categoryCentre
        |        ON (
        |          categoryCentre.category_id = category.id AND
        |          categoryCentre.insertion_index IS NULL
        |        )
        |)
        """.trimMargin(), 0)
    // Both tables are notified although the statement only deletes category rows, so listeners on
    // either table re-run.
    notifyQueries(1054845870) { emit ->
      emit("category")
      emit("categoryCentre")
    }
  }

  private inner class IndexForCentreQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Registering on both joined tables matches the tables that insert, prepareForPage and trim
     * notify.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("category", "categoryCentre", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("category", "categoryCentre", listener = listener)
    }

    /**
     * Returns only this centre's links that have a non-null index, ordered by that index in
     * ascending order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1294583774, """
        |SELECT category."id", category."color", category."name"
        |FROM category
        |INNER JOIN categoryCentre
        |  ON (
        |    categoryCentre.category_id = category.id AND
        |    categoryCentre.centre_id = ? AND
        |    categoryCentre.insertion_index IS NOT NULL
        |  )
        |ORDER BY categoryCentre.insertion_index
        """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "category.sq:indexForCentre"
  }
}

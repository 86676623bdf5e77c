/*
 * Reads the medium column for one id from the media table as a reactive Query. MediumQuery holds
 * the SQL, binds the id and registers listeners on the driver under the "media" key. The generic
 * overload decodes column 0 through the injected adapter and passes the result to the caller's
 * mapper, and the plain overload wraps it in Medium.
 */
package media.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class MediaQueries(
    driver: SqlDriver,
    private val mediaAdapter: Media.Adapter
) : TransacterImpl(driver) {

    fun <T : Any> medium(
        id: String,
        mapper: (medium: renlabex.data.api.model.entity.Media?) -> T
    ): Query<T> = MediumQuery(id) { cursor ->
        mapper(
            cursor.getString(0)?.let { mediaAdapter.mediumAdapter.decode(it) }
        )
    }

    fun medium(id: String): Query<Medium> = medium(id) { medium ->
        Medium(
            medium
        )
    }

    private inner class MediumQuery<out T : Any>(
        val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("media", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("media", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                identifier = 1691992705,
                sql = """
          |SELECT medium
          |FROM media
          |WHERE id = ?
        """.trimMargin(),
                mapper = mapper,
                parameters = 1
            ) {
                // Index 0 is the only placeholder in the WHERE clause, which matches parameters =
                // 1.
                bindString(0, id)
            }

        override fun toString(): String = "media.sq:medium"
    }
}

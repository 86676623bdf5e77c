/*
 * Runs the SQL for the noteChild table through one SqlDriver. Two reads return boundary
 * insertion_index values, and three writes upsert a row, insert a row only if it is absent, or
 * delete rows. After running, each write emits the "noteChild" key, which is also the key both
 * reads listen on, so live queries re-run after any change.
 */
package note.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class NoteChildQueries(
	driver: SqlDriver
) : TransacterImpl(
	driver = driver
) {

	/**
	 * Smallest insertion_index for one child_id. Because it listens on the whole "noteChild" key,
	 * it re-runs after every write to the table, not only writes for this child_id.
	 */
	private inner class MinInsertionIndexQuery<out T: Any>(
		val child_id: String,
		mapper: (SqlCursor) -> T
	): Query<T>(
		mapper = mapper
	) {
		override fun addListener(listener: Query.Listener) = driver.addListener("noteChild", listener = listener)
		override fun removeListener(listener: Query.Listener) = driver.removeListener("noteChild", listener = listener)
		/**
		 * IFNULL yields 0 when the child_id has no rows or all its indexes are null, so the !! in
		 * the mapper always holds.
		 */
		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>) = driver.executeQuery(
			identifier = -773696207,
			sql = """
           |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
           |FROM noteChild
           |WHERE child_id = ?
           """.trimMargin(),
			mapper = mapper,
			parameters = 1,
			binders = { bindString(0, child_id) }
		)
		override fun toString() = "noteChild.sq:minInsertionIndex"
	}

	/**
	 * Largest insertion_index over the whole table, or -1 when it is empty or all indexes are
	 * null. For example, max+1 gives 0 on an empty table and 5 when the maximum is 4.
	 */
	fun maxInsertionIndex(): Query<Long> = Query(
		identifier = 1206226115,
		queryKeys = arrayOf("noteChild"),
		driver = driver,
		fileName = "noteChild.sq",
		label = "maxInsertionIndex",
		query = """
           |SELECT IFNULL(MAX(noteChild.insertion_index), -1) AS insertion_index
           |FROM noteChild
           """.trimMargin(),
		mapper = { cursor ->
			cursor.getLong(0)!!
		}
	)

	fun minInsertionIndex(child_id: String): Query<Long> = MinInsertionIndexQuery(child_id) { cursor ->
		cursor.getLong(0)!!
	}

	/**
	 * Upserts on the (note_id, child_id) pair, which SQLite only allows with a unique constraint
	 * on it. A repeated pair overwrites its insertion_index, and a null index is bound as NULL and
	 * replaces any stored one.
	 */
	fun insert(noteChild: NoteChild) {
		driver.execute(
			identifier = 439613789,
			sql = """
           |INSERT INTO noteChild (note_id, child_id, insertion_index)
           |VALUES (?, ?, ?)
           |ON CONFLICT (note_id, child_id) DO UPDATE SET
           |    note_id=excluded.note_id,
           |    child_id=excluded.child_id,
           |    insertion_index=excluded.insertion_index
           """.trimMargin(),
			parameters = 3,
			binders = {
				bindString(0, noteChild.note_id)
				bindString(1, noteChild.child_id)
				bindLong(2, noteChild.insertion_index)
			}
		)
		notifyQueries(439613789) { emit -> emit("noteChild") }
	}

	/**
	 * Leaves insertion_index at the column default, and an existing pair keeps its row unchanged,
	 * though listeners are still notified.
	 */
	fun insertWithoutInsertionIndex(note_id: String, child_id: String) {
		driver.execute(
			identifier = -1111559954,
			sql = """
           |INSERT INTO noteChild(note_id, child_id)
           |VALUES (?, ?)
           |ON CONFLICT (note_id, child_id) DO NOTHING
           """.trimMargin(),
			parameters = 2,
			binders = {
				bindString(0, note_id)
				bindString(1, child_id)
			}
		)
		notifyQueries(-1111559954) { emit -> emit("noteChild") }
	}

	/**
	 * Deletes every row with this child_id, whatever its note_id.
	 */
	fun trimForFirstPage(child_id: String) {
		driver.execute(
			identifier = -2036820612,
			sql = """
           |DELETE FROM noteChild
           |WHERE child_id = ?
           """.trimMargin(),
			parameters = 1,
			binders = { bindString(0, child_id) }
		)
		notifyQueries(-2036820612) { emit -> emit("noteChild") }
	}
}

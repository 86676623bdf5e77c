/*
 * Runs the SQL for the noteClassroom table through one SqlDriver. Two reads return boundary
 * insertion_index values, and two writes upsert a row or delete all rows of a classroom_id. Each
 * write emits the "noteClassroom" key after it runs, and both reads listen on that key, so
 * observers re-query after every change.
 */
package note.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class NoteClassroomQueries(
	driver: SqlDriver
) : TransacterImpl(
	driver = driver
) {

	/**
	 * Smallest insertion_index for one classroom_id. It is re-run after any write to
	 * noteClassroom, since it listens on the table key.
	 */
	private inner class MinInsertionIndexQuery<out T: Any>(
		val classroom_id: String,
		mapper: (SqlCursor) -> T
	): Query<T>(
		mapper = mapper
	) {
		override fun addListener(listener: Query.Listener) = driver.addListener("noteClassroom", listener = listener)
		override fun removeListener(listener: Query.Listener) = driver.removeListener("noteClassroom", listener = listener)
		/**
		 * IFNULL gives 0 when the classroom_id has no rows or only null indexes, so the mapper's
		 * !! never fails.
		 */
		override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>) = driver.executeQuery(
			identifier = -1910689446,
			sql = """
           |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
           |FROM noteClassroom
           |WHERE classroom_id = ?
           """.trimMargin(),
			mapper = mapper,
			parameters = 1,
			binders = { bindString(0, classroom_id) }
		)
		override fun toString() = "noteClassroom.sq:minInsertionIndex"
	}

	/**
	 * Largest insertion_index over all rows, or -1 when there are none, so max+1 is 0 for an empty
	 * table and 3 when the maximum is 2.
	 */
	fun maxInsertionIndex(): Query<Long> = Query(
		identifier = 69232876,
		queryKeys = arrayOf("noteClassroom"),
		driver = driver,
		fileName = "noteClassroom.sq",
		label = "maxInsertionIndex",
		query = """
           |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
           |FROM noteClassroom
           """.trimMargin(),
		mapper = { cursor ->
			cursor.getLong(0)!!
		}
	)

	fun minInsertionIndex(classroom_id: String): Query<Long> = MinInsertionIndexQuery(classroom_id) { cursor ->
		cursor.getLong(0)!!
	}

	/**
	 * Conflicts on (note_id, classroom_id) update the existing row, so a repeated pair keeps one
	 * row and takes the new insertion_index, even when that is null.
	 */
	fun insert(noteClassroom: NoteClassroom) {
		driver.execute(
			identifier = 873012436,
			sql = """
           |INSERT INTO noteClassroom (note_id, classroom_id, insertion_index)
           |VALUES (?, ?, ?)
           |ON CONFLICT (note_id, classroom_id) DO UPDATE SET
           |    note_id=excluded.note_id,
           |    classroom_id=excluded.classroom_id,
           |    insertion_index=excluded.insertion_index
           """.trimMargin(),
			parameters = 3,
			binders = {
				bindString(0, noteClassroom.note_id)
				bindString(1, noteClassroom.classroom_id)
				bindLong(2, noteClassroom.insertion_index)
			}
		)
		notifyQueries(873012436) { emit -> emit("noteClassroom") }
	}

	/**
	 * Removes every row for the classroom_id across all notes, and notifies listeners even when
	 * nothing matched.
	 */
	fun trimForFirstPage(classroom_id: String) {
		driver.execute(
			identifier = -1796403149,
			sql = """
           |DELETE FROM noteClassroom
           |WHERE classroom_id = ?
           """.trimMargin(),
			parameters = 1,
			binders = { bindString(0, classroom_id) }
		)
		notifyQueries(-1796403149) { emit -> emit("noteClassroom") }
	}
}

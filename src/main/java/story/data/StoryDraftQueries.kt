/*
 * Wraps the storyDraft table: two observable queries report the index bounds, insert upserts a row
 * and trimForFirstPage clears the table. Each write notifies the storyDraft key so those queries
 * re-run.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class StoryDraftQueries(
	driver: SqlDriver
) : TransacterImpl(driver) {

	/**
	 * Yields the largest index, or -1 when no non-null index exists; for example, rows with
	 * indexes 0 and 3 give 3.
	 */
	fun maxInsertionIndex(): Query<Long> {
		return Query(
			identifier = -1310741418,
			queryKeys = arrayOf("storyDraft"),
			driver = driver,
			fileName = "storyDraft.sq",
			label = "maxInsertionIndex",
			query = """
				|SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
				|FROM storyDraft
			""".trimMargin()
		) { cursor ->
			val insertion_index = cursor.getLong(0)!!
			insertion_index
		}
	}

	/**
	 * Yields the smallest index, or 0 when no non-null index exists.
	 */
	fun minInsertionIndex(): Query<Long> {
		return Query(
			identifier = 1004303556,
			queryKeys = arrayOf("storyDraft"),
			driver = driver,
			fileName = "storyDraft.sq",
			label = "minInsertionIndex",
			query = """
				|SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
				|FROM storyDraft
			""".trimMargin()
		) { cursor ->
			val insertion_index = cursor.getLong(0)!!
			insertion_index
		}
	}

	/**
	 * On a repeated story_id the existing row takes the new index, which may be null, so each
	 * story has one row.
	 */
	fun insert(storyDraft: StoryDraft) {
		driver.execute(
			identifier = 1173477290,
			sql = """
				|INSERT INTO storyDraft (story_id, insertion_index)
				|VALUES (?, ?)
				|ON CONFLICT (story_id) DO UPDATE SET
				|    story_id=excluded.story_id,
				|    insertion_index=excluded.insertion_index
			""".trimMargin(),
			parameters = 2
		) {
			bindString(0, storyDraft.story_id)
			bindLong(1, storyDraft.insertion_index)
		}
		notifyQueries(1173477290) { emit ->
			emit("storyDraft")
		}
	}

	/**
	 * Deletes every row, then notifies observers.
	 */
	fun trimForFirstPage() {
		driver.execute(
			identifier = 98744201,
			sql = "DELETE FROM storyDraft",
			parameters = 0
		)
		notifyQueries(98744201) { emit ->
			emit("storyDraft")
		}
	}
}

/*
 * Queries over storySharedDraft, a list of story ids each placed at an insertion_index. Callers
 * read the index bounds and the count, upsert an id at an index, or clear the table. Each write
 * notifies the table, so the three read queries re-run.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class StorySharedDraftQueries(
	driver: SqlDriver
) : TransacterImpl(driver) {

	/**
	 * An empty table gives -1, so max + 1 yields index 0 for the first entry.
	 */
	fun maxInsertionIndex(): Query<Long> {
		return Query(
			identifier = -1719905035,
			queryKeys = arrayOf("storySharedDraft"),
			driver = driver,
			fileName = "storySharedDraft.sq",
			label = "maxInsertionIndex",
			query = """
				|SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
				|FROM storySharedDraft
			""".trimMargin()
		) { cursor ->
			cursor.getLong(0)!!
		}
	}

	/**
	 * An empty table gives 0 rather than NULL, so the !! on the cursor holds.
	 */
	fun minInsertionIndex(): Query<Long> {
		return Query(
			identifier = 595139939,
			queryKeys = arrayOf("storySharedDraft"),
			driver = driver,
			fileName = "storySharedDraft.sq",
			label = "minInsertionIndex",
			query = """
				|SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
				|FROM storySharedDraft
			""".trimMargin()
		) { cursor ->
			cursor.getLong(0)!!
		}
	}

	fun count(): Query<Long> {
		return Query(
			identifier = 1389042717,
			queryKeys = arrayOf("storySharedDraft"),
			driver = driver,
			fileName = "storySharedDraft.sq",
			label = "count",
			query = "SELECT COUNT(*) FROM storySharedDraft"
		) { cursor ->
			cursor.getLong(0)!!
		}
	}

	/**
	 * Conflicts are keyed on story_id, so inserting a story that is already present moves it to
	 * the new index instead of adding a second row.
	 */
	fun insert(storySharedDraft: StorySharedDraft) {
		driver.execute(
			identifier = 764315843,
			sql = """
				|INSERT INTO storySharedDraft (story_id, insertion_index)
				|VALUES (?, ?)
				|ON CONFLICT (story_id) DO UPDATE SET
				|    story_id=excluded.story_id,
				|    insertion_index=excluded.insertion_index
			""".trimMargin(),
			parameters = 2
		) {
			bindString(0, storySharedDraft.story_id)
			bindLong(1, storySharedDraft.insertion_index)
		}
		notifyQueries(764315843) { emit ->
			emit("storySharedDraft")
		}
	}

	/**
	 * Deletes every row, which leaves the bound queries at their empty values of -1 and 0.
	 */
	fun trimForFirstPage() {
		driver.execute(
			identifier = -310093774,
			sql = "DELETE FROM storySharedDraft",
			parameters = 0
		)
		notifyQueries(-310093774) { emit ->
			emit("storySharedDraft")
		}
	}
}

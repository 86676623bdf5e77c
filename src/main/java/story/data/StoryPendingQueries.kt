/*
 * Keeps pending story ids in the storyPending table, one row per story, each with an ordering
 * index. The two index queries read the table's bounds and re-run when "storyPending" is notified.
 * insert upserts one story and trimForFirstPage clears all rows, and both notify afterwards.
 */
package story.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StoryPendingQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * IFNULL turns an empty table's NULL into -1, so the !! holds; for example, max + 1 then gives
     * 0.
     */
    public fun maxInsertionIndex(): Query<Long> = Query(
        1059926688,
        arrayOf("storyPending"),
        driver,
        "storyPending.sq",
        "maxInsertionIndex",
        """
            |SELECT IFNULL(MAX(insertion_index), -1) AS insertion_index
            |FROM storyPending
        """.trimMargin()
    ) { cursor -> cursor.getLong(0)!! }

    /**
     * On an empty table this returns 0 rather than NULL, so the !! holds here too.
     */
    public fun minInsertionIndex(): Query<Long> = Query(
        -919995634,
        arrayOf("storyPending"),
        driver,
        "storyPending.sq",
        "minInsertionIndex",
        """
            |SELECT IFNULL(MIN(insertion_index), 0) AS insertion_index
            |FROM storyPending
        """.trimMargin()
    ) { cursor -> cursor.getLong(0)!! }

    /**
     * Reinserting a story updates its insertion_index, so the table keeps one row per story_id.
     */
    public fun insert(storyPending: StoryPending) {
        driver.execute(
            -426157152,
            """
                |INSERT INTO storyPending (story_id, insertion_index)
                |VALUES (?, ?)
                |ON CONFLICT (story_id) DO UPDATE SET
                |    story_id=excluded.story_id,
                |    insertion_index=excluded.insertion_index
            """.trimMargin(),
            2,
        ) {
            bindString(0, storyPending.story_id)
            bindLong(1, storyPending.insertion_index)
        }
        notifyQueries(-426157152) { emit ->
            emit("storyPending")
        }
    }

    /**
     * Deletes every row, whatever its story.
     */
    public fun trimForFirstPage() {
        driver.execute(
            1560690687,
            """
                |DELETE FROM storyPending
            """.trimMargin(),
            0,
        )
        notifyQueries(1560690687) { emit ->
            emit("storyPending")
        }
    }
}

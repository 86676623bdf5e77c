/*
 * Writes links between a story and its learning tags in the storyValvoLia table. insert adds one
 * story and tag pair, and trim removes all pairs of a story. Both notify listeners on
 * "storyValvoLia" after the statement runs.
 */
package story.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StoryValvoLiaQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * The conflict update rewrites the same key values, so a duplicate pair leaves the row as it
     * was instead of raising an error.
     */
    public fun insert(storyValvoLia: StoryValvoLia) {
        driver.execute(
            -1446533531,
            """
                |INSERT INTO storyValvoLia (story_id, learning_tag_id)
                |VALUES (?, ?)
                |ON CONFLICT (story_id, learning_tag_id) DO UPDATE SET
                |    story_id=excluded.story_id,
                |    learning_tag_id=excluded.learning_tag_id
            """.trimMargin(),
            2,
        ) {
            bindString(0, storyValvoLia.story_id)
            bindString(1, storyValvoLia.learning_tag_id)
        }
        // Queries listening on "storyValvoLia" re-run after the write, including when the row
        // already existed.
        notifyQueries(-1446533531) { emit ->
            emit("storyValvoLia")
        }
    }

    /**
     * Deletes every tag link of the story; an unknown story_id deletes nothing but still notifies.
     */
    public fun trim(story_id: String) {
        driver.execute(
            369775310,
            """
                |DELETE FROM storyValvoLia
                |WHERE story_id = ?
            """.trimMargin(),
            1,
        ) {
            bindString(0, story_id)
        }
        notifyQueries(369775310) { emit ->
            emit("storyValvoLia")
        }
    }
}

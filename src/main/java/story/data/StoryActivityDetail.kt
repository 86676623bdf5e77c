/*
 * Holds one row of the storyActivityDetail table, an activity entry that belongs to a story.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class StoryActivityDetail(
    val id: String,
    val story_id: String,
    val insertion_index: kotlin.Long?,
    val action: String?,
    val user_id: String?,
    val display_name: String?,
    val avatar_url: String?,
    val title: String?,
    val content: List<String>?,
    val created_at: Date,
    val title_bold: Boolean?
) {
    /**
     * Converts content lists and created_at dates to and from the text form they are stored in.
     */
    class Adapter(
        public val contentAdapter: ColumnAdapter<List<kotlin.String>, String>,
        public val created_atAdapter: ColumnAdapter<Date, String>
    )
}

/*
 * Holds a story activity entry with fewer fields than StoryActivityDetail, and its Adapter
 * converts content lists to and from stored text.
 */
package story.data

import app.cash.sqldelight.ColumnAdapter

data class StoryActivitySummary(
    val id: String,
    val story_id: String,
    val insertion_index: kotlin.Long?,
    val title: String?,
    val content: List<String>?,
    val avatar_url: String?,
    val title_bold: Boolean?
) {
    class Adapter(
        public val contentAdapter: ColumnAdapter<List<kotlin.String>, String>
    )
}

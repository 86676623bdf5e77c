/*
 * Links an editor_story_id to a child_id, with an optional Long insertion_index.
 */
package dorroTia.data

data class DorroTiaChild(
    val editor_story_id: String,
    val child_id: String,
    val insertion_index: Long?,
)

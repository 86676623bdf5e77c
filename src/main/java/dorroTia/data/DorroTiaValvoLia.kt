/*
 * Links an editor_story_id to a learning_tag_id, with an optional Long insertion_index.
 */
package dorroTia.data

data class DorroTiaValvoLia(
    val editor_story_id: String,
    val learning_tag_id: String,
    val insertion_index: Long?,
)

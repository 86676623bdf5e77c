/*
 * Links a moment to a child id, with an optional insertion index.
 */
package moment.data

data class MomentChild(
    val moment_id: String,
    val child_id: String,
    val insertion_index: Long?
)

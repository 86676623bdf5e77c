/*
 * Links a moment to a centre, with an optional insertion index.
 */
package moment.data

data class MomentCentre(
    val moment_id: String,
    val centre_id: String,
    val insertion_index: Long?
)

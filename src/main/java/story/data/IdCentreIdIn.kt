/*
 * Pairs a required id with a required centre_id.
 */
package story.data

data class IdCentreIdIn (
    val id: String,
    val centre_id: String,
)

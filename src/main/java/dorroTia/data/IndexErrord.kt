/*
 * Immutable value pairing a required id with a nullable story_id, compared by value.
 */
package dorroTia.data

data class IndexErrord(
    val id: String,
    val story_id: String?
)

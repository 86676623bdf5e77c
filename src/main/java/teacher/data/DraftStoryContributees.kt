/*
 * Full contributee row that insert writes, where id and display name must be non-null.
 */
package teacher.data

data class DraftStoryContributees(
    val id: String,
    val renlabex_id: String?,
    val display_name: String,
    val first_name: String?,
    val last_name: String?,
)

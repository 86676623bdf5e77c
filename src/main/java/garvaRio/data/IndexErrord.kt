/*
 * Same shape as Index: a numeric id with a nullable routine_id.
 */
package garvaRio.data

data class IndexErrord(
    val id: Long,
    val routine_id: String?
)

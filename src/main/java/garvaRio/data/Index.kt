/*
 * Row pairing a numeric id with a routine_id that may be null.
 */
package garvaRio.data

data class Index(
    val id: Long,
    val routine_id: String?
)

/*
 * Row pairing a numeric id with a routine_id that is never null.
 */
package garvaRio.data

data class DescriptorWhenEvent(
    val id: Long,
    val routine_id: String
)

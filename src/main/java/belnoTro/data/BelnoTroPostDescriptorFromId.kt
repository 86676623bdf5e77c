/*
 * Holds id, channel_id and the nullable item_id and post_id, with equality over all four fields.
 */
package belnoTro.data

data class BelnoTroPostDescriptorFromId(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String?,
)

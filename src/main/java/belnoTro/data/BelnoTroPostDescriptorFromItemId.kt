/*
 * Has the same four fields as BelnoTroPostDescriptorFromId but is kept as a separate type.
 */
package belnoTro.data

data class BelnoTroPostDescriptorFromItemId(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String?,
)

/*
 * Holds the ids that locate a post: its channel, optional item, and post.
 */
package belnoTro.data

data class DescriptorWhenPost(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String,
)

/*
 * Pairs an editor_channel_post_id with a channel_select_recipient_id, using data-class equality.
 */
package belnoTro.data

data class BelnoTroPostConversation(
    val editor_channel_post_id: String,
    val channel_select_recipient_id: String,
)

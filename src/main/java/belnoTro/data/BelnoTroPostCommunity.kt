package belnoTro.data

/**
 * Row of belnoTroPostCommunity; a null classroom_id means the post is not tied to a
 * classroom.
 */
data class BelnoTroPostCommunity(
    val editor_channel_post_id: String,
    val centre_id: String,
    val classroom_id: String?,
)

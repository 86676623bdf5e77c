/*
 * Links an editor_channel_post_id to a numeric media_upload_id, using data-class equality.
 */
package belnoTro.data

data class BelnoTroPostMediaUpload(
    val editor_channel_post_id: String,
    val media_upload_id: Long,
)

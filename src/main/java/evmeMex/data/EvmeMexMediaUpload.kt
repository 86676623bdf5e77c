/*
 * Links an editor note identifier to a numeric media upload identifier.
 */
package evmeMex.data

data class EvmeMexMediaUpload(
    val editor_note_id: String,
    val media_upload_id: Long
)

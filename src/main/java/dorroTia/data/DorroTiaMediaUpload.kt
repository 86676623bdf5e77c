/*
 * Holds one row that links an editor story id to a media upload id.
 */
package dorroTia.data

public data class DorroTiaMediaUpload(
  public val editor_story_id: String,
  public val media_upload_id: Long,
)

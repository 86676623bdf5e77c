/*
 * Join row linking a comment draft id to a media upload id.
 */
package story.data

public data class StoryCommentDraftMediaUpload(
  public val story_comment_draft_id: String,
  public val media_upload_id: Long,
)

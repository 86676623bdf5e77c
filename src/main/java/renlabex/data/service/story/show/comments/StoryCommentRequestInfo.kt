/*
 * Bundles a stored story comment row with its author's user preview row.
 */
package renlabex.data.service.story.show.comments

import story.data.StoryComment
import renlabex.data.service.story.entity.UserPreviewRow

data class StoryCommentRequestInfo(
  val comment: StoryComment,
  val user: UserPreviewRow
)

/*
 * Pairs a stored comment row with its author's preview row for ConcreteMomentCommentPreview.
 */
package renlabex.data.service.moment.comments

import moment.data.MomentComment
import renlabex.data.service.story.entity.UserPreviewRow

data class MomentCommentRequestInfo(
  val comment: MomentComment,
  val user: UserPreviewRow
)

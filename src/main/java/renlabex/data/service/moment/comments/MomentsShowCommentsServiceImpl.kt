package renlabex.data.service.moment.comments

import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor

/**
 * Yields null for any request type other than Moment, so callers must handle the non-moment case.
 */
val CommentRequestDescriptor.momentCommentDescriptor
  get() = (type as? CommentRequestType.Moment)?.let { momentDescriptor ->
    MomentCommentDescriptor(
      this.id,
      momentDescriptor.momentDescriptor.id
    )
  }

/**
 * The reverse mapping: the comment id is kept and the moment id is wrapped in a MomentDescriptor.
 */
val MomentCommentDescriptor.commentRequestDescriptor
  get() = CommentRequestDescriptor(this.id, CommentRequestType.Moment(this.momentDescriptor))

val MomentCommentDescriptor.momentDescriptor
  get() = MomentDescriptor(this.momentId)

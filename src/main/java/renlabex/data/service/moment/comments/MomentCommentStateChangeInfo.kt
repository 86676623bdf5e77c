/*
 * Upload-state events for a single moment comment. Each variant carries only the comment's
 * descriptor, so a listener matches an event to a comment by comparing descriptors.
 * MomentsShowCommentsServiceImpl emits Error, Enqueued and Uploaded.
 */
package renlabex.data.service.moment.comments

import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptorConvertible

sealed class MomentCommentStateChangeInfo :
  MomentCommentDescriptorConvertible {

  data class Enqueued(
    override val momentCommentDescriptor: MomentCommentDescriptor
  ) : MomentCommentStateChangeInfo()

  data class Uploaded(
    override val momentCommentDescriptor: MomentCommentDescriptor
  ) : MomentCommentStateChangeInfo()

  data class Error(
    override val momentCommentDescriptor: MomentCommentDescriptor
  ) : MomentCommentStateChangeInfo()

  data class Retried(
    override val momentCommentDescriptor: MomentCommentDescriptor
  ) : MomentCommentStateChangeInfo()
}

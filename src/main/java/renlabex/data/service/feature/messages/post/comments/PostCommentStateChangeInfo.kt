/*
 * Sealed set of states a post comment can be reported in, each carrying the PostCommentDescriptor
 * it concerns; callers tell the states apart by subtype, and data class equality compares only
 * that descriptor.
 */
package renlabex.data.service.feature.messages.post.comments

import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptorConvertible

sealed class PostCommentStateChangeInfo : PostCommentDescriptorConvertible {
  abstract override val postCommentDescriptor: PostCommentDescriptor

  data class Enqueued(override val postCommentDescriptor: PostCommentDescriptor) : PostCommentStateChangeInfo()
  data class Error(override val postCommentDescriptor: PostCommentDescriptor) : PostCommentStateChangeInfo()
  data class Retried(override val postCommentDescriptor: PostCommentDescriptor) : PostCommentStateChangeInfo()
  data class Uploaded(override val postCommentDescriptor: PostCommentDescriptor) : PostCommentStateChangeInfo()
}

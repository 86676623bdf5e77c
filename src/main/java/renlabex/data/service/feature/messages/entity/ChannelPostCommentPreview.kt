/*
 * Joins the comment preview contract with conversion to a PostCommentDescriptor and adds no
 * members.
 */
package renlabex.data.service.feature.messages.entity

import renlabex.data.service.comments.CommentPreview

interface ChannelPostCommentPreview : CommentPreview, PostCommentDescriptorConvertible {
}

/*
 * Implemented by types that can yield the PostCommentDescriptor of the comment they stand for.
 */
package renlabex.data.service.feature.messages.entity

interface PostCommentDescriptorConvertible {

	val postCommentDescriptor: PostCommentDescriptor

}

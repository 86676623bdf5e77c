package renlabex.data.service.feature.messages.entity

interface PostCommentDescriptorConvertible {

	/**
	 * Nullable, so implementers may have no comment descriptor.
	 */
	val postCommentDescriptor: PostCommentDescriptor?

}

/*
 * Pairs a data error with the comment request descriptor it concerns.
 */
package renlabex.data.service.comments

import renlabex.data.service.DataError

data class PendingCommentError(val error: DataError, val commentRequestDescriptor: CommentRequestDescriptor)

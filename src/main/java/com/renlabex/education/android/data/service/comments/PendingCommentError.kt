/*
 * Pairs a data error with the comment request it affected.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.data.service.DataError

data class PendingCommentError(
    val error: DataError,
    val commentRequestDescriptor: CommentRequestDescriptor
)

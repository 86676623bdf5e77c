/*
 * Pairs a stored moment comment row with its author's user row.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import moment.data.MomentComment

internal data class MomentCommentRequestInfo(
    val comment: MomentComment,
    val user: UserPreviewRow
)

package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType

/**
 * The moment is found from the descriptor's moment id alone.
 */
internal val MomentCommentDescriptor.momentDescriptor: MomentDescriptor
    get() = MomentDescriptor(this.momentId)

/**
 * Wraps the comment id with a moment request type so the shared comments layer can carry it.
 */
internal val MomentCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() = CommentRequestDescriptor(
        id,
        CommentRequestType.Moment(momentDescriptor)
    )

// Null when the request does not belong to a moment
internal val CommentRequestDescriptor.momentCommentDescriptor: MomentCommentDescriptor?
    get() = when (type) {
        is CommentRequestType.Moment ->
            MomentCommentDescriptor(id, (type as CommentRequestType.Moment).momentDescriptor.id)
        else ->
            null
    }

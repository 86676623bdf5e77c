/*
 * Adapts a comment request preview so it can be used as a moment comment preview. Each property
 * getter reads the wrapped request preview again on every access, so values and streams follow it.
 * The one exception is abilities, which is built once at construction.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.api.entity.MomentCommentPermissions
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestPreview

class PendingMomentCommentPreview(private val commentRequestPreview: CommentRequestPreview) : MomentCommentPreview {
    /**
     * Built once, from the default permissions and the message at construction time, so a later
     * change to the request's message does not reach it.
     */
    override val abilities = MomentCommentAbilities(MomentCommentPermissions.default, commentRequestPreview.message)

    override val message get() = commentRequestPreview.message

    override val authorLabel get() = commentRequestPreview.authorLabel

    override val user get() = commentRequestPreview.user

    override val createdAt get() = commentRequestPreview.createdAt

    override val updatedAt get() = commentRequestPreview.updatedAt

    override val mediaObservable get() = commentRequestPreview.mediaObservable

    override val isPendingObservable get() = commentRequestPreview.isPendingObservable

    override val errorObservable get() = commentRequestPreview.errorObservable

    override val momentCommentDescriptor: MomentCommentDescriptor
        get() {
            // Throws when the request's descriptor has no moment comment descriptor, so only
            // requests aimed at a moment should be wrapped here.
            return commentRequestPreview.commentRequestDescriptor.momentCommentDescriptor
                ?: throw IllegalStateException("Should not have made pending moment when not a pending moment")
        }
}

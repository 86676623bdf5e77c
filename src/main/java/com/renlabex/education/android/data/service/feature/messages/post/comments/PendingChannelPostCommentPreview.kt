/*
 * Presents a queued comment request as a channel post comment, so a comment that has not been sent
 * yet can be shown like one that has. Almost every property reads through to the wrapped request
 * preview, so its pending flag, error and media streams come straight from it. Only `abilities` is
 * fixed once, when the object is built.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.entity.ChannelPostCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentAbilities
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview

import io.reactivex.rxjava3.core.Observable

import java.util.Date

/**
 * Being a data class, two wrappers around equal request previews compare equal and share a hash
 * code.
 */
data class PendingChannelPostCommentPreview(
    private val commentRequestPreview: CommentRequestPreview
) : ChannelPostCommentPreview {

    // A pending comment only gets the default permissions.
    override val abilities: ChannelPostCommentAbilities = ChannelPostCommentAbilities(
        ChannelPostCommentPermissions.default,
        commentRequestPreview.message
    )

    /**
     * Each getter reads the wrapped request on every access rather than copying a value when the
     * wrapper is built.
     */
    override val message: String
        get() = commentRequestPreview.message
    override val authorLabel: String
        get() = commentRequestPreview.authorLabel
    override val user: UserPreview
        get() = commentRequestPreview.user
    override val createdAt: Date
        get() = commentRequestPreview.createdAt
    override val updatedAt: Date
        get() = commentRequestPreview.updatedAt
    override val mediaObservable: Observable<List<MediumPreview>>
        get() = commentRequestPreview.mediaObservable
    override val isPendingObservable: Observable<Boolean>
        get() = commentRequestPreview.isPendingObservable
    override val errorObservable: Observable<Optional<DataError>>
        get() = commentRequestPreview.errorObservable
    override val postCommentDescriptor: PostCommentDescriptor
        get() {
            // `error` throws an IllegalStateException when the request has no post comment
            // descriptor, so only build this wrapper for requests that carry one.
            return commentRequestPreview.commentRequestDescriptor.getPostCommentDescriptor()
                ?: error("Should not have made pending note when not a pending note")
        }
}

/*
 * Wraps a pending comment request preview so that it can be shown as a post comment preview. Most
 * properties are getters that read the wrapped preview on each access.
 */
package renlabex.data.service.feature.messages.post.comments

import renlabex.data.api.entity.ChannelPostCommentPermissions
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.messages.entity.ChannelPostCommentAbilities
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

/** UI data representation of a pending comment. */
data class PendingChannelPostCommentPreview(private val commentRequestPreview: CommentRequestPreview) : ChannelPostCommentPreview
{
    override val isPendingObservable get() = commentRequestPreview.isPendingObservable

    override val errorObservable get() = commentRequestPreview.errorObservable

    // Computed once at construction from default permissions and the pending message, unlike the
    // forwarding getters.
    override val abilities: ChannelPostCommentAbilities = ChannelPostCommentAbilities(ChannelPostCommentPermissions.default, commentRequestPreview.message)

    // Derived again on each read, and throws IllegalStateException when the wrapped request is not
    // a Post request type.
    override val postCommentDescriptor: PostCommentDescriptor
        get() = commentRequestPreview.commentRequestDescriptor
            .getPostCommentDescriptor() ?: throw IllegalStateException("Should not have made pending note when not a pending note")

    override val message get() = commentRequestPreview.message
    override val authorLabel get() = commentRequestPreview.authorLabel
    override val user get() = commentRequestPreview.user
    override val createdAt get() = commentRequestPreview.createdAt
    override val updatedAt get() = commentRequestPreview.updatedAt
    override val mediaObservable get() = commentRequestPreview.mediaObservable
}

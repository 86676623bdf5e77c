/*
 * Presents a comment request that is still being sent as a story comment, so it can sit in a
 * story's comment list beside posted comments. Each field reads through to the wrapped request on
 * every access, except abilities, which is built once when the object is made. The story comment
 * descriptor is required: if the request carries none, reading it throws.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.service.DataError
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.entity.comments.StoryCommentAbilities
import renlabex.data.service.story.entity.comments.StoryCommentPreview
import renlabex.data.service.user.UserPreview

class PendingStoryCommentPreview(
    private val commentRequestPreview: CommentRequestPreview
) : StoryCommentPreview {
    /**
     * Pairs a default StoryCommentPermissions with the request's message; what those defaults
     * allow is decided by that class.
     */
    override val abilities: StoryCommentAbilities = StoryCommentAbilities(
        StoryCommentPermissions(), commentRequestPreview.message
    )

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

    /**
     * Throws IllegalStateException when the request's descriptor has no story comment descriptor,
     * so this wrapper must only be made for requests aimed at a story.
     */
    override val storyCommentDescriptor: StoryCommentDescriptor
        get() = commentRequestPreview.commentRequestDescriptor.storyCommentDescriptor
            ?: throw IllegalStateException("Should not have made pending story comment when not a story")
}

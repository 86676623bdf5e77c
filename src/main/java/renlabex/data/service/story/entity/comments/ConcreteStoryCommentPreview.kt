/*
 * Adapts one story comment and its author, both held in a StoryCommentRequestInfo, into the
 * StoryCommentPreview interface. Each exposed value is computed once at construction, with
 * defaults filling any field the comment record leaves null. The observables each emit one fixed
 * value, so subscribers see a preview that is never pending, has no error and has no later media
 * updates.
 */
package renlabex.data.service.story.entity.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.Optional
import renlabex.data.api.entity.StoryCommentPermissions
import renlabex.data.service.DataError
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.story.show.comments.StoryCommentRequestInfo
import renlabex.data.service.user.UserPreview

internal data class ConcreteStoryCommentPreview(private val commentRequestInfo: StoryCommentRequestInfo) : StoryCommentPreview {

    override val isPendingObservable: Observable<Boolean> = Observable.just(false)
    override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())

    /**
     * A getter, so each read goes back to commentRequestInfo; the initializers below read it once
     * each at construction.
     */
    private val comment get() = commentRequestInfo.comment

    override val storyCommentDescriptor = StoryCommentDescriptor(comment.id, StoryDescriptor(comment.story_id))

    override val user: UserPreview = commentRequestInfo.user.concreteUserPreview

    /**
     * When the comment carries no author label, the author's display name is used instead.
     */
    override val authorLabel: String = comment.author_label ?: (user as UserPreviewRow.ConcreteUserPreview).displayName

    override val message: String? = comment.message

    /**
     * A comment with null media yields an empty list rather than no emission.
     */
    override val mediaObservable: Observable<List<MediumPreview>> = Observable.just(comment.media?.map{ it.concreteMediumPreview } ?: emptyList())

    /**
     * A missing timestamp becomes the time this preview was built, so two previews of the same
     * comment can differ here.
     */
    override val createdAt: Date = comment.created_at ?: Date()
    override val updatedAt: Date = comment.updated_at ?: Date()
    /**
     * Missing permissions fall back to a default StoryCommentPermissions, and the message is
     * passed in so Copy can be decided from the text.
     */
    override val abilities: CommentAbilities = StoryCommentAbilities(comment.permissions ?: StoryCommentPermissions(), message)
}

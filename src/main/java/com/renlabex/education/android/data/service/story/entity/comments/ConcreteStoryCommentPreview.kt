/*
 * Turns a comment already loaded in a StoryCommentRequestInfo into a StoryCommentPreview, filling
 * every field once in the init block. Pending and error are fixed observables that each emit one
 * value and complete, so this preview never reports loading or failure. Media is emitted once as a
 * ready list.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import com.renlabex.common.android.data.api.entity.StoryCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentAbilities
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import com.renlabex.education.android.data.service.story.show.comments.StoryCommentRequestInfo
import io.reactivex.rxjava3.core.Observable
import java.util.Date

data class ConcreteStoryCommentPreview(
    private val commentRequestInfo: StoryCommentRequestInfo
) : StoryCommentPreview {

    override val isPendingObservable: Observable<Boolean> = Observable.just(false)

    override val errorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())

    override val storyCommentDescriptor: StoryCommentDescriptor
    override val user: UserPreview
    override val authorLabel: String
    override val message: String?
    override val mediaObservable: Observable<List<MediumPreview>>
    override val createdAt: Date
    override val updatedAt: Date
    override val abilities: CommentAbilities

    init {
        commentRequestInfo.comment.let {
            storyCommentDescriptor = StoryCommentDescriptor(it.id, StoryDescriptor(it.story_id))
            user = getConcreteUserPreview(commentRequestInfo.user)
            // When the server gives no author label, the mapped user's display name is used, so
            // user must be assigned before this line.
            authorLabel = it.author_label ?: user.displayName
            message = it.message
            // A null media list becomes an empty list, so subscribers always get one list.
            mediaObservable = Observable.just(it.media?.map { getConcreteMediumPreview(it) } ?: emptyList())
            // Missing timestamps default to the moment this object is built, not to any server
            // time.
            createdAt = it.created_at ?: Date()
            updatedAt = it.updated_at ?: Date()
            // Absent permissions become a default StoryCommentPermissions. The message is passed
            // in so Copy can be decided from its text.
            abilities = StoryCommentAbilities(permissions = it.permissions ?: StoryCommentPermissions(), message = message)
        }
    }

}

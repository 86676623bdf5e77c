/*
 * Adapts a pending comment request to the StoryCommentPreview interface so it can be handled like
 * a story comment. Most properties forward to the wrapped request on every read, so they follow
 * its current state. Abilities is the exception, fixed once at construction. The story comment
 * descriptor is derived from the request's descriptor and fails when none can be derived.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.entity.StoryCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentAbilities
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview

import io.reactivex.rxjava3.core.Observable

import java.util.Date

/**
 * Story comment preview backed by a pending comment request.
 */
class PendingStoryCommentPreview(private val commentRequestPreview: CommentRequestPreview) :
    StoryCommentPreview {

    /**
     * Built once at construction with default StoryCommentPermissions; referencing message
     * declared below works because message has no backing field and reads the constructor
     * property, but the value captured here does not change if the request's message later does.
     */
    override val abilities = StoryCommentAbilities(
        permissions = StoryCommentPermissions(),
        message = message
    )

    override val message: String get() = commentRequestPreview.message

    override val authorLabel: String get() = commentRequestPreview.authorLabel

    override val user: UserPreview get() = commentRequestPreview.user

    override val createdAt: Date get() = commentRequestPreview.createdAt

    override val updatedAt: Date get() = commentRequestPreview.updatedAt

    override val mediaObservable: Observable<List<MediumPreview>> get() = commentRequestPreview.mediaObservable

    override val isPendingObservable: Observable<Boolean> get() = commentRequestPreview.isPendingObservable

    override val errorObservable: Observable<Optional<DataError>> get() = commentRequestPreview.errorObservable

    /**
     * Recomputed on every read; when getStoryCommentDescriptor returns null, error() throws
     * IllegalStateException instead of returning a descriptor.
     */
    override val storyCommentDescriptor: StoryCommentDescriptor
        get() = commentRequestPreview.commentRequestDescriptor.getStoryCommentDescriptor()
            ?: error("Should not have made pending story comment when not a story")
}

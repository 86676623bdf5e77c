/*
 * Contract for story comment drafts kept before submission: a draft is saved for a story with text
 * and media uploads, observed as a per-story list and a per-draft preview, then submitted or
 * cancelled by its descriptor. The factory ties each service to one user id and gives it a
 * CommentsRequestService alongside the database, API and media upload service.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftPreview
import io.reactivex.rxjava3.core.Observable

interface DraftCommentService : Service {

    fun interface Factory {
        fun create(
            userId: String,
            database: Database,
            api: Api,
            mediaUploadServiceInternal: MediaUploadServiceInternal,
            commentRequestService: CommentsRequestService,
        ): DraftCommentService
    }

    fun pendingCommentsObservable(story: StoryDescriptor): Observable<List<StoryCommentDraftDescriptor>>
    fun pendingCommentObservable(
        descriptor: StoryCommentDraftDescriptor,
    ): Observable<Optional<StoryCommentDraftPreview>>

    /**
     * Drafts are keyed only by StoryDescriptor, unlike CommentsRequestService, so posts, moments
     * and notes cannot be drafted through this service.
     */
    fun saveDraftComment(story: StoryDescriptor, message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    fun submitComment(descriptor: StoryCommentDraftDescriptor)

    fun cancelCommentCreation(descriptor: StoryCommentDraftDescriptor)
}

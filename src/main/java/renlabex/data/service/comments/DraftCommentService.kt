/*
 * Declares the per-user draft comment service for stories: callers save a draft with its text and
 * media uploads, watch pending drafts per story or per draft, then submit or cancel a draft by its
 * descriptor. The nested Factory builds an instance from a user id, database, API, media upload
 * service and comment request service.
 */
package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftPreview

interface DraftCommentService : Service {
    interface Factory {
        fun create(
            userId: String,
            database: Database,
            api: Api,
            mediaUploadServiceInternal: MediaUploadServiceInternal,
            commentRequestService: CommentsRequestService
        ): DraftCommentService
    }

    fun pendingCommentsObservable(
        story: StoryDescriptor
    ): Observable<List<StoryCommentDraftDescriptor>>
    /**
     * Emits an empty Optional while no preview is known for the given draft descriptor.
     */
    fun pendingCommentObservable(
        descriptor: StoryCommentDraftDescriptor
    ): Observable<Optional<StoryCommentDraftPreview>>
    fun saveDraftComment(
        story: StoryDescriptor,
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    )
    fun submitComment(descriptor: StoryCommentDraftDescriptor)
    fun cancelCommentCreation(descriptor: StoryCommentDraftDescriptor)
}

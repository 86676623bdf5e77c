/*
 * Keeps the pending drafts in a BehaviorRelay and turns each command into an event on its own
 * PublishRelay. The read methods map the latest drafts value, so a new subscriber gets the current
 * state at once and then every later update. The write methods only push a request onto a relay
 * and return.
 */
package renlabex.data.service.comments

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.Database
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftPreview
import renlabex.utility.extension.toOptional

internal class DraftCommentServiceImpl(
    private val userId: String,
    private val mediaUploadInternalService: MediaUploadServiceInternal,
    private val commentsRequestService: CommentsRequestService,
    private val database: Database,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), DraftCommentService {
    /**
     * Starting with an empty value lets the read observables emit at once, before any draft
     * exists.
     */
    private val pendingCommentDraftsRelay = BehaviorRelay.createDefault(ServiceValues.empty<StoryCommentDraftDescriptor, StoryCommentDraftPreview>())
    /**
     * Bundles the story, message text and media uploads of one save request into a Triple.
     */
    private val requestCreateDraftCommentRelay
        = PublishRelay.create<Triple<StoryDescriptor, String, List<MediaUploadDescriptor>>>()
    private val requestSubmitCommentRelay = PublishRelay.create<StoryCommentDraftDescriptor>()
    private val requestCancelSubmitCommentRelay
        = PublishRelay.create<StoryCommentDraftDescriptor>()

    override fun pendingCommentsObservable(
        story: StoryDescriptor
    ): Observable<List<StoryCommentDraftDescriptor>> {
        return pendingCommentDraftsRelay.map {
            // Keeps only drafts whose story descriptor equals the requested story, so the list is
            // empty when none match.
            it.descriptors().filter { it.storyDescriptor == story }
        }
    }
    override fun pendingCommentObservable(
        descriptor: StoryCommentDraftDescriptor
    ): Observable<Optional<StoryCommentDraftPreview>> {
        return pendingCommentDraftsRelay.map {
            // A descriptor absent from the map gives null, which becomes an empty Optional, for
            // example after onStop has cleared the drafts.
            it.map[descriptor].toOptional()
        }
    }
    override fun saveDraftComment(
        story: StoryDescriptor,
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    ) {
        requestCreateDraftCommentRelay.accept(Triple(
            story,
            message,
            mediaUploadDescriptors
        ))
    }
    override fun submitComment(descriptor: StoryCommentDraftDescriptor) {
        requestSubmitCommentRelay.accept(descriptor)
    }
    override fun cancelCommentCreation(descriptor: StoryCommentDraftDescriptor) {
        requestCancelSubmitCommentRelay.accept(descriptor)
    }

    override fun onStart() {
    }
    override fun onStop() {
        // Emitting an empty value clears the state that every open observable maps from, so they
        // report no pending drafts.
        pendingCommentDraftsRelay.accept(ServiceValues.empty())
    }
}

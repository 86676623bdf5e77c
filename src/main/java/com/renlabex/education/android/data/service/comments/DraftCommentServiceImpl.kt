/*
 * Keeps the user's unsent story comment drafts in memory and exposes them reactively. A replaying
 * relay holds the drafts with their previews, and the per-story and per-draft observables are
 * derived by mapping it. Save, submit and cancel calls only publish requests onto separate relays
 * and return immediately.
 */
package com.renlabex.education.android.data.service.comments

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class DraftCommentServiceImpl(
    private val userId: String,
    private val mediaUploadInternalService: MediaUploadServiceInternal,
    private val commentsRequestService: CommentsRequestService,
    private val database: Database,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    DraftCommentService {
    override fun onStart() {}

    override fun onStop() {
        // Resets to empty so that current and later subscribers see no drafts once the feature
        // scope stops.
        pendingCommentDraftsRelay.accept(ServiceValues.empty())
    }

    /**
     * Seeded with an empty value so both observables below emit immediately on subscription, and
     * the latest state is replayed to late subscribers.
     */
    private val pendingCommentDraftsRelay =
        BehaviorRelay.createDefault<ServiceValues<StoryCommentDraftDescriptor, StoryCommentDraftPreview>>(
            ServiceValues.empty()
        )

    override fun pendingCommentsObservable(story: StoryDescriptor): Observable<List<StoryCommentDraftDescriptor>> {
        // Refilters the whole draft list on each change, matching stories by equality; a story
        // without drafts yields an empty list.
        return pendingCommentDraftsRelay.map { values ->
            values.descriptors().filter { it.storyDescriptor == story }
        }
    }

    override fun pendingCommentObservable(descriptor: StoryCommentDraftDescriptor): Observable<Optional<StoryCommentDraftPreview>> {
        // Emits an empty Optional when no draft matches the descriptor, for example after onStop
        // has cleared the relay.
        return pendingCommentDraftsRelay.map { values ->
            values.map.get(descriptor).toOptional()
        }
    }

    /**
     * Publish relays keep no value, so a request reaches only subscribers present when it is
     * accepted.
     */
    private val requestCreateDraftCommentRelay =
        PublishRelay.create<Triple<StoryDescriptor, String, List<MediaUploadDescriptor>>>()

    override fun saveDraftComment(
        story: StoryDescriptor,
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    ) {
        requestCreateDraftCommentRelay.accept(Triple(story, message, mediaUploadDescriptors))
    }

    private val requestSubmitCommentRelay = PublishRelay.create<StoryCommentDraftDescriptor>()

    override fun submitComment(descriptor: StoryCommentDraftDescriptor) {
        requestSubmitCommentRelay.accept(descriptor)
    }

    private val requestCancelSubmitCommentRelay =
        PublishRelay.create<StoryCommentDraftDescriptor>()

    override fun cancelCommentCreation(descriptor: StoryCommentDraftDescriptor) {
        requestCancelSubmitCommentRelay.accept(descriptor)
    }
}

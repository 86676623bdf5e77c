/*
 * Publishes whether the draft-stories onboarding checkpoint should be offered for one preview
 * context, and records it as reached when it is hit. The condition depends on the active session
 * and on the preview context. It is overridden with false once DraftStoriesOnboard is reached. Hit
 * calls pass through a relay whose only subscriber, added in onStart, sets that checkpoint to
 * reached.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOneOrDefault

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointIdentifier
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class StoriesPreviewIndexCheckpointServiceImpl(
    private val previewContext: StoriesPreviewContext,
    sessionService: SessionService,
    private val onboardingCheckpointService: OnboardingCheckpointService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesPreviewIndexCheckpointService {

    /**
     * PublishRelay buffers nothing, so hitCheckpoint has an effect only after onStart has
     * subscribed to it.
     */
    private val hitCheckpointRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * The stream is shared through replayingShare, so new subscribers get the latest value without
     * starting another query.
     */
    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        val sharedDraftIndexConditionMetObservable = sessionService
            .activeSessionObservable
            .switchMap { it: Optional<Session> ->
                val session = it.unwrap()
                // The value is false without running a query when there is no session, or for any
                // context other than Drafts. Only Drafts reads the shared draft count.
                when {
                    session == null -> Observable.just(false)
                    previewContext is StoriesPreviewContext.Drafts -> session
                        .database
                        .storySharedDraftQueries
                        .count()
                        .run {
                            // The count is re-read on the background scheduler each time the query
                            // reports a change, and an empty result counts as 0. A single shared
                            // draft is enough, so a count of 0 gives false and a count of 1 gives
                            // true.
                            asObservable(backgroundScheduler)
                                .mapToOneOrDefault(0L)
                        }
                        .map { it > 0L }

                    else -> Observable.just(false)
                }
            }
            .distinctUntilChanged()

        // Once the onboarding checkpoint has been reached it is no longer available.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(OnboardingCheckpointIdentifier.DraftStoriesOnboard)
            .switchMap { reached ->
                if (reached) Observable.just(false) else sharedDraftIndexConditionMetObservable
            }
            .distinctUntilChanged()
            .replayingShare()
    }

    override fun onStart() {
        hitCheckpointRelay
            .subscribe {
                onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.DraftStoriesOnboard, true)
            }
            .autoDispose(this)
    }

    override fun hitCheckpoint() {
        hitCheckpointRelay.accept(Unit)
    }

    override fun onStop() {}
}

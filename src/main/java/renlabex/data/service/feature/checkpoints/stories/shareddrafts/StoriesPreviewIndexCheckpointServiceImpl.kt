/*
 * Tracks whether the draft stories onboarding checkpoint is available for one preview context and
 * records when it is hit. The reached flag from OnboardingCheckpointService gates a shared-draft
 * condition computed from the active session's database. Once the flag is true, the result is
 * false whatever the draft count. hitCheckpoint feeds a relay that persists the flag, but only
 * after onStart has subscribed to it.
 */
package renlabex.data.service.feature.checkpoints.stories.shareddrafts

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOneOrDefault
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.user.preferences.OnboardingCheckpointIdentifier
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.data.session.SessionService
import renlabex.utility.extension.unwrap

/**
 * Offers the draft stories onboarding checkpoint only in the Drafts preview context, and only when
 * that context has at least one shared draft.
 */
class StoriesPreviewIndexCheckpointServiceImpl(
    private val previewContext: StoriesPreviewContext,
    sessionService: SessionService,
    private val onboardingCheckpointService: OnboardingCheckpointService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesPreviewIndexCheckpointService {

    private val hitCheckpointRelay = PublishRelay.create<Unit>()

    /**
     * Assigned once in init. Through replayingShare, all subscribers share one upstream
     * subscription, and late subscribers get the last value.
     */
    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        // When the active session changes, switchMap moves to the new session's draft query; with
        // no session the condition is false.
        val sharedDraftIndexConditionMetObservable = sessionService
            .activeSessionObservable
            .switchMap { sessionUnwrapped ->
                sessionUnwrapped
                    .unwrap()
                    ?.let {
                        // previewContext is fixed for the life of this instance. A non-Drafts
                        // context therefore gives false for every session without querying the
                        // database.
                        if (previewContext is StoriesPreviewContext.Drafts) {
                            // A count of 1 or more shared drafts gives true; 0 gives false.
                            it
                                .database
                                .storySharedDraftQueries
                                .count()
                                .asObservable(backgroundScheduler)
                                .mapToOneOrDefault(defaultValue = 0L)
                                .map { sharedDraftCount -> sharedDraftCount > 0 }
                        } else {
                            Observable.just(false)
                        }
                    }
                    ?: Observable.just(false)
            }
            .distinctUntilChanged()

        // Once the checkpoint has been reached it is never offered again.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(OnboardingCheckpointIdentifier.DraftStoriesOnboard)
            .switchMap { hasCheckpointReached ->
                if (hasCheckpointReached) {
                    Observable.just(false)
                } else {
                    // Example: with the flag false and 2 shared drafts the result is true. If the
                    // flag later becomes true, switchMap drops the draft stream and emits false,
                    // and distinctUntilChanged passes that change once.
                    sharedDraftIndexConditionMetObservable
                }
            }.distinctUntilChanged()
            .replayingShare()
    }

    override fun onStart() {
        // PublishRelay does not buffer, so hits before onStart are dropped. After onStart, each
        // hit writes the flag as true, including repeated hits.
        hitCheckpointRelay
            .subscribe {
                onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.DraftStoriesOnboard, true)
            }
            .autoDispose(this)
    }

    override fun onStop() {
        /* no-op */
    }

    /**
     * Changes no state itself. Availability changes only if checkpointReachedObservable emits
     * after setCheckpoint runs.
     */
    override fun hitCheckpoint() {
        hitCheckpointRelay.accept(Unit)
    }
}

/*
 * Decides whether the community onboarding checkpoint is offered on the messages index and records
 * when it is hit. Availability is built from two streams: the persisted reached flag from
 * OnboardingCheckpointService, and a channel count read from the active session's database. A
 * hitCheckpoint call goes through a relay that only has a listener after onStart. That listener
 * persists the flag as reached.
 */
package renlabex.data.service.feature.checkpoints.messages

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOneOrDefault
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.user.preferences.OnboardingCheckpointIdentifier
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.data.session.SessionService
import renlabex.utility.extension.unwrap

class MessagesIndexCheckpointServiceImpl(
    private val sessionService: SessionService,
    private val onboardingCheckpointService: OnboardingCheckpointService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MessagesIndexCheckpointService {

    private val hitCheckpointRelay = PublishRelay.create<Unit>()

    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        // Whenever the active session changes, switchMap drops the old session's count query; with
        // no session the count is 0. More than one channel is required: 0 or 1 gives false and 2
        // gives true. distinctUntilChanged means a count going from 3 to 4 does not emit true a
        // second time.
        val messagesIndexConditionMetObservable = sessionService
            .activeSessionObservable
            .switchMap { sessionUnwrapped ->
                sessionUnwrapped.unwrap()
                    ?.let { session ->
                        session
                            .database
                            .channelQueries
                            .count()
                            .asObservable(backgroundScheduler)
                            .mapToOneOrDefault(defaultValue = 0L)
                    }
                    ?: Observable.just(0L)
            }
            .map { count -> count > 1 }
            .distinctUntilChanged()

        // Once the checkpoint has been reached it is never offered again.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(OnboardingCheckpointIdentifier.CommunityOnboard)
            .switchMap { hasCheckpointReached ->
                if (hasCheckpointReached) {
                    Observable.just(false)
                } else {
                    // The channel condition decides availability only while the flag is unreached.
                    // If the flag turns true, switchMap drops this stream and emits false.
                    messagesIndexConditionMetObservable
                }
            }.distinctUntilChanged()
            .replayingShare()
    }

    override fun onStart() {
        // PublishRelay keeps no values, so any hitCheckpoint calls made before this subscription
        // exists are lost.
        hitCheckpointRelay
            .subscribe {
                onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.CommunityOnboard, true)
            }
            .autoDispose(this)
    }

    /**
     * Does nothing here; the only subscription, made in onStart, is registered through
     * autoDispose.
     */
    override fun onStop() {
        /* no-op */
    }

    override fun hitCheckpoint() {
        hitCheckpointRelay.accept(Unit)
    }
}

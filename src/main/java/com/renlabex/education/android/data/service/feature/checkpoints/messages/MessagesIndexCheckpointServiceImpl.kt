/*
 * Publishes whether the community onboarding checkpoint should be offered, and records it as
 * reached when it is hit. Availability is built from two streams. The first is the reached flag
 * for CommunityOnboard from the onboarding service, and the second is a channel count from the
 * active session's database. A reached flag forces the value to false. Hits go through a relay
 * whose only subscriber is added in onStart, and that subscriber marks the checkpoint as reached.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.messages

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

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class MessagesIndexCheckpointServiceImpl(
    sessionService: SessionService,
    private val onboardingCheckpointService: OnboardingCheckpointService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MessagesIndexCheckpointService {

    /**
     * PublishRelay keeps no values, so a hit accepted before onStart has subscribed is not
     * delivered to setCheckpoint.
     */
    private val hitCheckpointRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * replayingShare lets all subscribers share one upstream subscription and hands late
     * subscribers the latest value.
     */
    override val checkpointAvailableObservable: Observable<Boolean>

    init {
        // switchMap drops the previous session's count query when the session changes, and with no
        // session the count is 0. More than one channel is required, so a count of 1 gives false
        // and a count of 2 gives true.
        val messagesIndexConditionMetObservable = sessionService
            .activeSessionObservable
            .switchMap { session: Optional<Session> ->
                session.unwrap()
                    ?.database
                    ?.channelQueries
                    ?.count()
                    ?.asObservable(backgroundScheduler)
                    ?.mapToOneOrDefault(0L)
                    ?: Observable.just(0L)
            }
            .map { it > 1L }
            .distinctUntilChanged()

        // Once the onboarding checkpoint has been reached it is no longer available.
        checkpointAvailableObservable = onboardingCheckpointService
            .checkpointReachedObservable(OnboardingCheckpointIdentifier.CommunityOnboard)
            .switchMap { reached ->
                if (reached) Observable.just(false) else messagesIndexConditionMetObservable
            }
            .distinctUntilChanged()
            .replayingShare()
    }

    override fun onStart() {
        hitCheckpointRelay
            .subscribe {
                onboardingCheckpointService.setCheckpoint(OnboardingCheckpointIdentifier.CommunityOnboard, true)
            }
            .autoDispose(this)
    }

    override fun hitCheckpoint() {
        hitCheckpointRelay.accept(Unit)
    }

    override fun onStop() {}
}

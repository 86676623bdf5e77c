/*
 * Keeps track of which onboarding checkpoints the active session's user has reached and applies
 * change requests one at a time. The preference service comes from the current session, and its
 * onboarding preference stream is shared with replay. setCheckpoint only queues a request on a
 * relay. onStart drains that relay serially on the background scheduler, and each write waits
 * until the shared stream reflects it. Readers get per-checkpoint booleans derived from the same
 * shared stream.
 */
package com.renlabex.common.android.data.service.user.preferences

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.SessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date

class OnboardingCheckpointServiceImpl(
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    private val versionCode: Int
): SessionScopedService(sessionService), OnboardingCheckpointService {
    /**
     * PublishRelay buffers nothing, so a request accepted while no onStart subscription is active
     * reaches no subscriber.
     */
    private val requestSetCheckpointReachedRelay = PublishRelay.create<Pair<OnboardingCheckpointIdentifier, Boolean>>()

    /**
     * Emits only while a session with a non-null preference service is active; null results are
     * wrapped as optionals and dropped by filterNull.
     */
    private val preferenceServiceObservable: Observable<UserPreferenceService> =
            sessionService
                    .activeSessionObservable
                    .map { it.unwrap()?.preferenceService.toOptional() }
                    .filterNull()

    /**
     * switchMap drops the old session's stream when a new preference service arrives;
     * replayingShare keeps one upstream subscription and hands the latest preference to each new
     * subscriber.
     */
    private val onboardingPreferenceObservable =
            preferenceServiceObservable
                    .switchMap { it.onboardingPreferenceObservable }
                    .replayingShare()

    /**
     * Kotlin runs initialisers in declaration order, so the relay and observables above already
     * exist when this runs.
     */
    init {
        startSessionScoped()
    }

    /**
     * concatMap starts a request only after the previous inner stream completes. For example,
     * set(Community, true) followed quickly by set(DraftStories, true): the second request
     * snapshots the preference only after Community appears, so Community is kept rather than
     * overwritten.
     */
    override fun onStart() {
        requestSetCheckpointReachedRelay
                .observeOn(backgroundScheduler)
                .concatMap { (identifier, reached) ->
                    Observable.combineLatest(preferenceServiceObservable, onboardingPreferenceObservable,
                            BiFunction { preferenceService: UserPreferenceService, currentPreference: OnboardingUserPreference ->
                                return@BiFunction Quad(identifier, reached, preferenceService, currentPreference)
                            }
                    )
                            .take(1)
                            .concatMap { (identifier, reached, preferenceService, currentPreference) ->
                                preferenceService
                                        .set(
                                                preference = currentPreference.setting(
                                                        identifier = identifier,
                                                        reached = reached,
                                                        versionCode = versionCode
                                                )
                                        )
                                // Completes the request only once the stored preference shows the
                                // identifier's presence equal to reached; until then, every later
                                // queued request stays blocked.
                                onboardingPreferenceObservable
                                        .filter { it.visitedCheckpoints.contains(identifier) == reached }
                                        .take(1)
                            }
                }
                .subscribe()
                .autoDispose(this)
    }

    /**
     * A new subscriber gets the current answer from the replay. distinctUntilChanged hides
     * preference updates that touch other checkpoints, so adding DraftStories does not re-emit a
     * Community subscriber's true.
     */
    override fun checkpointReachedObservable(identifier: OnboardingCheckpointIdentifier): Observable<Boolean> =
            onboardingPreferenceObservable
                    .observeOn(backgroundScheduler)
                    .map { preference ->
                        return@map preference.visitedCheckpoints.contains(identifier)
                    }
                    .distinctUntilChanged()

    /**
     * Returns right away; the change is applied later by the onStart pipeline.
     */
    override fun setCheckpoint(identifier: OnboardingCheckpointIdentifier, reached: Boolean) {
        requestSetCheckpointReachedRelay.accept(Pair(identifier, reached))
    }

    override fun onStop() {}
}

/**
 * Builds a new preference rather than changing this one. Any entry with the same id is removed
 * first, so each identifier appears at most once. When reached, a fresh entry is appended at the
 * end. For example, [A, B] with A reached gives [B, A], and with A not reached gives [B].
 */
internal fun OnboardingUserPreference.setting(
    identifier: OnboardingCheckpointIdentifier,
    reached: Boolean,
    versionCode: Int
): OnboardingUserPreference {
    val existing = this
        .visitedCheckpoints
        .filter { it.id != identifier }
    return if (reached) {
        existing
            .toMutableList()
            .apply {
                // The new entry is stamped with the current time and the versionCode passed in.
                add(
                    OnboardingCheckpoint(
                        id = identifier,
                        date = Date(),
                        versionCode = versionCode
                    )
                )
            }
            .let { list -> OnboardingUserPreference(list) }
    } else {
        OnboardingUserPreference(existing)
    }
}

/**
 * True when any element's id equals identifier; the objects match by identity, and Unknown matches
 * by its value.
 */
internal fun <T : OnboardingCheckpoint> List<T>.contains(identifier: OnboardingCheckpointIdentifier) =
    find { it.id == identifier } != null

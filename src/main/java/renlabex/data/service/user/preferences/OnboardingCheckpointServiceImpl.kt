/*
 * Tracks onboarding checkpoints in the preferences of the active session. Reads go through one
 * shared, replayed stream of the onboarding preference from the session's preference service.
 * Writes are queued on a relay and, once onStart subscribes, applied one at a time on the
 * background scheduler. Each write takes a single snapshot, stores the edited preference, then
 * waits until the stream shows the change before the next request runs.
 */
package renlabex.data.service.user.preferences

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import renlabex.data.service.SessionScopedService
import renlabex.data.service.autoDispose
import renlabex.data.session.SessionService
import renlabex.utility.Quad
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class OnboardingCheckpointServiceImpl(
  sessionService: SessionService,
  private val backgroundScheduler: Scheduler,
  private val versionCode: Int
): SessionScopedService(sessionService), OnboardingCheckpointService {

  /**
   * Holds pending (identifier, reached) requests; a PublishRelay does not buffer, so requests made
   * while onStart's subscription is not active are not kept.
   */
  private val requestSetCheckpointReachedRelay = PublishRelay.create<Pair<OnboardingCheckpointIdentifier, Boolean>>()

  /**
   * Follows the active session and passes on its preference service, skipping empty values; a new
   * session brings a new service.
   */
  private val preferenceServiceObservable: Observable<UserPreferenceService> = sessionService.activeSessionObservable
    .map { it.unwrap()?.preferenceService.toOptional() }
    .filterNull()

  /**
   * replayingShare keeps one upstream subscription and hands the latest preference to each new
   * subscriber, so the write pipeline's snapshot and its confirmation both see current state.
   */
  private val onboardingPreferenceObservable: Observable<OnboardingUserPreference> = preferenceServiceObservable
    .switchMap { it.onboardingPreferenceObservable }
    .replayingShare()

  init {
    startSessionScoped()
  }

  override fun onStart() {
    // concatMap runs requests strictly one after another, so each write starts from a preference
    // that already includes the one before it, rather than two writes reading the same snapshot
    // and one overwriting the other.
    requestSetCheckpointReachedRelay.observeOn(backgroundScheduler)
      .concatMap { goal ->
        Observable.combineLatest(
          preferenceServiceObservable,
          onboardingPreferenceObservable,
          { preferenceService, currentPreference -> Quad(goal.first, goal.second, preferenceService, currentPreference) }
        )
          .take(1)
          .concatMap { (identifier, reached, preferenceService, currentPreference) ->
            preferenceService.set(
              setting(currentPreference, identifier, reached, versionCode)
            )
            // Ends the request only once the stream confirms it: for (DraftStoriesOnboard, true)
            // it waits for a preference whose list holds that id, and later requests stay queued
            // until then.
            onboardingPreferenceObservable
              .filter { it.visitedCheckpoints.contains(identifier) == reached }
              .take(1)
          }
      }
      .subscribe()
      .autoDispose(this)
  }

  override fun onStop() {}

  /**
   * Emits on the background scheduler only when the reached state changes, and nothing until a
   * preference has arrived.
   */
  override fun checkpointReachedObservable(identifier: OnboardingCheckpointIdentifier): Observable<Boolean> = onboardingPreferenceObservable
    .observeOn(backgroundScheduler)
    .map { it.visitedCheckpoints.contains(identifier) }
    .distinctUntilChanged()

  override fun setCheckpoint(identifier: OnboardingCheckpointIdentifier, reached: Boolean) {
    requestSetCheckpointReachedRelay.accept(Pair(identifier, reached))
  }
}

/**
 * Builds a new preference without changing the old one: drops any entry for the identifier, then
 * appends a fresh one if reached. E.g. [Community] with (DraftStories, true) gives [Community,
 * DraftStories stamped now]; with (Community, false) it gives []; marking a reached step again
 * replaces its date and build number.
 */
private fun setting(
  preference: OnboardingUserPreference,
  identifier: OnboardingCheckpointIdentifier,
  reached: Boolean,
  versionCode: Int
): OnboardingUserPreference {
  var checkpoints = preference.visitedCheckpoints.filterNot { it.id == identifier }

  if (reached) {
    // filterNot returns a read-only List, so it is copied into a mutable list before appending.
    checkpoints = checkpoints.toMutableList()
    checkpoints += OnboardingCheckpoint(
      identifier,
      Date(),
      versionCode
    )
  }

  return OnboardingUserPreference(checkpoints)
}

/**
 * Matches on id alone, so any entry with the identifier counts, whatever its date or build.
 */
private fun <T: OnboardingCheckpoint> List<T>.contains(identifier: OnboardingCheckpointIdentifier): Boolean {
  return find { it.id == identifier } != null
}

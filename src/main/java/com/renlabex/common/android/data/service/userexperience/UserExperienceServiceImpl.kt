/*
 * Turns user experience events into a persisted Elo-style rating and decides when to prompt for an
 * app review. Callers push events through userExperienced and confirmations through
 * didAskUserToReviewApp, and both go into relays. start() subscribes the pipelines that read
 * remote config, update the stored UserExperienceStorage and raise the review flag. Until start()
 * runs, or after stop(), nothing is subscribed to the relays, so anything pushed in is dropped.
 * stop() disposes every pipeline and makes a new container, so start() can be called again.
 */
package com.renlabex.common.android.data.service.userexperience

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.persistence.remoteconfig.RemoteConfigurableKey
import com.renlabex.common.android.data.persistence.remoteconfig.RemoteConfigurableStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceKey
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.reporting.CrashReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class UserExperienceServiceImpl(
    private val userService: UserService,
    remoteConfigurableStore: RemoteConfigurableStore,
    sharedPreferenceStore: SharedPreferenceStore,
    private val crashReporter: CrashReporter,
    private val backgroundScheduler: Scheduler,
) : UserExperienceService, UserExperienceTracker {
    /**
     * Starts true and is only read and changed inside synchronized(this) in start and stop, so the
     * check and the flip happen together.
     */
    private var isStopped = true
    /**
     * This is replaced after each dispose, because a disposed CompositeDisposable would
     * immediately dispose anything added to it by a later start.
     */
    private var disposable = CompositeDisposable()
    /**
     * Holds whether a review prompt is pending; as a BehaviorRelay it replays the current value to
     * late subscribers, so a prompt raised before the UI subscribes is still delivered.
     */
    private val shouldShowAppReviewDialogRelay = BehaviorRelay.createDefault(false)
    private val userExperiencedEventRelay = PublishRelay.create<UserExperienceEvent>()
    private val didAskUserToReviewAppRelay = PublishRelay.create<Unit>()

    private val userExperienceStorageValue =
        sharedPreferenceStore.value<UserExperienceStorage>(SharedPreferenceKey.UserExperience)

    /**
     * Storage read errors become an empty Optional, and missing storage reads as -1;
     * replayingShare shares one upstream subscription and replays the latest rating.
     */
    override val eloxRatingObservable: Observable<Int> =
        userExperienceStorageValue.valueObservable
            .onErrorResumeNext { Observable.just(Optional.empty()) }
            .map { it.unwrap()?.elox?.rating ?: -1 }
            .distinctUntilChanged()
            .replayingShare()

    /**
     * Dates are compared before they are formatted, so an unchanged date emits no duplicate
     * string; missing storage or no stored date emits an empty Optional.
     */
    override val lastReviewedAppObservable: Observable<Optional<String>> =
        userExperienceStorageValue.valueObservable
            .onErrorResumeNext { Observable.just(Optional.empty()) }
            .mapNullable { it?.review?.dateLastAsked }
            .distinctUntilChanged()
            .mapNullable { it?.let(DateUtils::asISO8601String) }
            .replayingShare()

    /**
     * Waits for the first non-null threshold; if the source completes without one, singleOrError
     * fails with NoSuchElementException. The Single is re-subscribed at each use.
     */
    private val eloxThresholdSingle =
        remoteConfigurableStore.integerValue(RemoteConfigurableKey.EloReviewThreshold)
            .valueObservable
            .filterNull()
            .map { it.toInt() }
            .take(1)
            .singleOrError()

    /**
     * A missing config value counts as disabled; only the first emission is used per subscription.
     */
    private val eloxExtendedTriggersEnabledSingle =
        remoteConfigurableStore.booleanValue(RemoteConfigurableKey.EloExtendedTriggersEnabled)
            .valueObservable
            .map { it.unwrap() ?: false }
            .take(1)
            .singleOrError()

    private val calculationsEnabledObservable =
        remoteConfigurableStore.booleanValue(RemoteConfigurableKey.EloCalculatingEnabled)
            .valueObservable
            .map { it.unwrap() ?: false }
            .distinctUntilChanged()
            .replayingShare()

    private val eloxValidTimeRangesSingle =
        remoteConfigurableStore.value<ValidAppReviewRanges>(RemoteConfigurableKey.EloValidReviewRanges)
            .valueObservable
            .take(1)
            .filterNull()
            .onErrorResumeNext { Observable.never() }
            .singleOrError()

    /**
     * Emits only while the relay holds true, so a reset to false produces nothing downstream.
     */
    override val shouldShowAppReviewDialogObservable: Observable<Unit> =
        shouldShowAppReviewDialogRelay.filter { it }.map { }

    init {
        // Registers at construction, but events forwarded here before start() are lost because
        // userExperiencedEventRelay has no subscribers yet.
        UserExperienceProxy.addTracker(this)
    }

    override fun isStopped() = isStopped

    override fun start() {
        synchronized(this) {
            if (isStopped) {
                isStopped = false

                // Seeds default storage when calculations are enabled and none exists; the
                // subscription starts one second later on the main thread.
                calculationsEnabledObservable
                    .delaySubscription(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .switchMap { enabled ->
                        if (enabled) {
                            // Passes only emissions where nothing is stored, so an existing
                            // storage never triggers a write.
                            userExperienceStorageValue.valueObservable
                                .onErrorResumeNext { Observable.just(Optional.empty()) }
                                .filter { !it.isPresent }
                        } else {
                            Observable.empty()
                        }
                    }
                    .observeOn(backgroundScheduler)
                    .subscribe {
                        // Re-checks on the background thread, since storage may have been written
                        // between the emission and this point.
                        if (userExperienceStorageValue.value == null) {
                            userExperienceStorageValue.value = UserExperienceStorage()
                        }
                    }
                    .disposedBy(disposable)

                // flatMap handles each event on its own; the enabled flag is sampled once per
                // event, and errors from getEloRatingSingle are swallowed per event so the relay
                // subscription stays alive.
                userExperiencedEventRelay
                    .flatMap { event ->
                        calculationsEnabledObservable.take(1)
                            .filter { enabled -> enabled }
                            .flatMap { event.getEloRatingSingle().toObservable() }
                            .subscribeOn(backgroundScheduler)
                            .onErrorResumeNext { Observable.empty() }
                    }
                    .observeOn(backgroundScheduler)
                    .subscribe { (currentRating, didWin) ->
                        val storage = userExperienceStorageValue.value ?: return@subscribe
                        val ratingSelf = if (didWin) EloxRating.Win else EloxRating.Loss
                        // The expected score is computed from the stored rating against the
                        // event's rating, and then feeds the delta and the constraint.
                        val expectedScoreSelf =
                            ratingSelf.expectedOutcome(storage.elox.rating, currentRating)
                        val ratingDelta = ratingSelf.ratingDelta(
                            storage.elox.rating,
                            currentRating,
                            expectedScoreSelf,
                        )
                        val newRating = ratingSelf.constrainNewRating(
                            storage.elox.rating,
                            currentRating,
                            ratingDelta,
                        )

                        // Read-modify-write of the whole storage via copy, which keeps the review
                        // fields unchanged.
                        userExperienceStorageValue.value =
                            storage.copy(elox = storage.elox.copy(rating = newRating))
                    }
                    .disposedBy(disposable)

                // switchMap means a newer event cancels any evaluation still pending for an older
                // one, including one waiting in the debounce below.
                userExperiencedEventRelay
                    .switchMap { event ->
                        eloxExtendedTriggersEnabledSingle.map { event to it }.toObservable()
                    }
                    .switchMap { (event, extendedTriggersEnabled) ->
                        if (
                            if (extendedTriggersEnabled) event.canTriggerReviewDialogExtended
                            else event.canTriggerReviewDialog
                        ) {
                            // combineLatest re-evaluates on every storage change, so a rating
                            // raised by this same event can still pass. The 500 ms debounce lets
                            // that update settle, and take(1) stops at the first true.
                            Observable.combineLatest(
                                userExperienceStorageValue.valueObservable
                                    .onErrorResumeNext { Observable.just(Optional.empty()) },
                                eloxThresholdSingle.toObservable(),
                            ) { valueOptional, threshold ->
                                val storage = valueOptional.unwrap() ?: return@combineLatest false
                                if (storage.elox.rating < threshold) {
                                    return@combineLatest false
                                }
                                // Don't ask again within eight months of the last request.
                                val lastAsked = storage.review.dateLastAsked
                                // Null means the user was never asked, so only the rating
                                // threshold applies.
                                if (lastAsked != null) {
                                    val now = Date()
                                    val calendar = Calendar.getInstance()

                                    calendar.time = lastAsked
                                    // The cutoff is the same day-of-month eight months later;
                                    // Calendar clamps it to the month's last day when that day
                                    // doesn't exist.
                                    calendar.add(Calendar.MONTH, 8)

                                    // A last request exactly eight months ago is not after now, so
                                    // it passes.
                                    if (calendar.time > now) {
                                        return@combineLatest false
                                    }
                                }

                                return@combineLatest true
                            }
                                .debounce(500, TimeUnit.MILLISECONDS, backgroundScheduler)
                                .filter { it }
                                .take(1)
                                .map { }
                        } else {
                            // An event that can't trigger still replaces, and so cancels, any
                            // pending check from an earlier event.
                            Observable.empty()
                        }
                    }
                    .subscribe {
                        // The flag stays true until didAskUserToReviewApp clears it.
                        shouldShowAppReviewDialogRelay.accept(true)
                    }
                    .disposedBy(disposable)

                didAskUserToReviewAppRelay
                    .flatMap {
                        // zip pairs the first active-user id with the first storage emission; the
                        // storage half is ignored and re-read fresh below, so zip only waits for
                        // both sources.
                        Observable.zip(
                            userService.activeUserObservable.mapNullable { it?.userDescriptor()?.id() },
                            userExperienceStorageValue.valueObservable,
                            ::Pair,
                        ).take(1)
                    }
                    .observeOn(backgroundScheduler)
                    .subscribe { (userIdOptional, _) ->
                        val storage = userExperienceStorageValue.value ?: return@subscribe

                        // Records the user id (null when no active user), the current time used by
                        // the eight-month check, and the rating at that moment.
                        userExperienceStorageValue.value = storage.copy(
                            review = storage.review.copy(
                                reviewedUserId = userIdOptional.unwrap(),
                                dateLastAsked = Date(),
                                eloxRatingAtTimeReviewed = storage.elox.rating,
                            ),
                        )
                        // Clearing the flag keeps the BehaviorRelay from replaying a stale prompt
                        // to later subscribers.
                        shouldShowAppReviewDialogRelay.accept(false)
                    }
                    .disposedBy(disposable)

                // Performed last because it will trigger the previousSessionDidCrash event.
                if (crashReporter.didCrashDuringPreviousExecution) {
                    // This runs while the start lock is still held, after all relay subscriptions
                    // exist.
                    userExperienced(event = PreviousSessionDidCrash)
                    Timber.i("Logging previous session crash as a user experience event")
                }
            }
        }
    }

    override fun stop() {
        synchronized(this) {
            if (!isStopped) {
                isStopped = true
                // Ends all four pipelines at once; events accepted while stopped have no
                // subscriber and are discarded.
                disposable.dispose()
                disposable = CompositeDisposable()
            }
        }
    }

    /**
     * Has an effect only while started; otherwise the confirmation is dropped and nothing is
     * recorded.
     */
    override fun didAskUserToReviewApp() {
        didAskUserToReviewAppRelay.accept(Unit)
    }

    /**
     * Fans out to both the rating pipeline and the review trigger pipeline while started.
     */
    override fun userExperienced(event: UserExperienceEvent) {
        userExperiencedEventRelay.accept(event)
    }
}

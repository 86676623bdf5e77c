/*
 * Keeps a persisted user-experience record, updates its elox rating from reported events and
 * decides when to ask the user for an app review. The record lives in a shared-preference value,
 * and the thresholds and switches come from remote config. start() wires the relays into four
 * pipelines. These seed an empty record, apply rating changes, raise the review prompt through
 * shouldShowAppReviewDialogRelay, and record that the user was asked. stop() disposes the
 * pipelines so that start() can wire them again later.
 */
package renlabex.data.service.userexperience

import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Calendar
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.persistence.remoteconfig.RemoteConfigurableKey
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore
import renlabex.data.persistence.sharedpreferences.SharedPreferenceKey
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore
import renlabex.data.service.user.UserService
import renlabex.utility.DateUtils
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.unwrap
import renlabex.utility.reporting.CrashReporter
import timber.log.Timber

class UserExperienceServiceImpl(
  private val userService: UserService,
  remoteConfigurableStore: RemoteConfigurableStore,
  sharedPreferenceStore: SharedPreferenceStore,
  private val crashReporter: CrashReporter,
  private val backgroundScheduler: Scheduler
) : UserExperienceService, UserExperienceTracker {

  companion object {
    /**
     * Months added to dateLastAsked before another prompt is allowed; for example, if the user was
     * asked on the 10th of a month, they may be asked again once now reaches the 10th eight months
     * later.
     */
    private const val extendedTriggerTimeoutMonths = 8
  }

  override var isStopped: Boolean = true
    private set
  /**
   * Replaced in stop() because a disposed CompositeDisposable disposes anything added to it
   * afterwards, which would kill the pipelines of a later start().
   */
  private var disposable = CompositeDisposable()

  /**
   * Starts false, and only true values pass shouldShowAppReviewDialogObservable; resetting it to
   * false keeps new subscribers from replaying an old prompt.
   */
  private val shouldShowAppReviewDialogRelay = BehaviorRelay.createDefault(false)
  private val userExperiencedEventRelay = PublishRelay.create<UserExperienceEvent>()
  private val didAskUserToReviewAppRelay = PublishRelay.create<Unit>()

  private val userExperienceStorageValue = sharedPreferenceStore.value<UserExperienceStorage>(
    key = SharedPreferenceKey.UserExperience,
    type = object : TypeToken<UserExperienceStorage>() {}.type
  )

  /**
   * A read error is treated as an empty record, giving -1, and replayingShare lets late
   * subscribers get the last rating from one shared upstream.
   */
  override val eloxRatingObservable = userExperienceStorageValue.valueObservable
    .onErrorResumeNext { _: Throwable -> Observable.just(Optional.empty()) }
    .map { it.unwrap()?.elox?.rating ?: -1 }
    .distinctUntilChanged()
    .replayingShare()

  /**
   * Deduplicates on the Date before formatting, so the same date read again does not emit the ISO
   * 8601 string twice.
   */
  override val lastReviewedAppObservable = userExperienceStorageValue.valueObservable
    .onErrorResumeNext { _: Throwable -> Observable.just(Optional.empty()) }
    .mapNullable { it?.review?.dateLastAsked }
    .distinctUntilChanged()
    .mapNullable { it?.let { date -> DateUtils.asISO8601String(date) } }
    .replayingShare()

  /**
   * Waits for the first non-null remote threshold and uses it as an Int.
   */
  private val eloxThresholdSingle =
    remoteConfigurableStore.integerValue(RemoteConfigurableKey.EloReviewThreshold)
      .valueObservable
      .filterNull()
      .map { it.toInt() }
      .take(1)
      .singleOrError()

  private val eloxExtendedTriggersEnabledSingle =
    remoteConfigurableStore.booleanValue(RemoteConfigurableKey.EloExtendedTriggersEnabled)
      .valueObservable
      .map { it.unwrap() ?: false }
      .take(1)
      .singleOrError()

  /**
   * Shared and deduplicated; an unset flag counts as disabled.
   */
  private val calculationsEnabledObservable =
    remoteConfigurableStore.booleanValue(RemoteConfigurableKey.EloCalculatingEnabled)
      .valueObservable
      .map { it.unwrap() ?: false }
      .distinctUntilChanged()
      .replayingShare()

  private val eloxValidTimeRangesSingle =
    remoteConfigurableStore.value<ValidAppReviewRanges>(
      key = RemoteConfigurableKey.EloValidReviewRanges,
      type = object : TypeToken<ValidAppReviewRanges>() {}.type
    )
      .valueObservable
      .take(1)
      .filterNull()
      .onErrorResumeNext { _: Throwable -> Observable.never() }
      .singleOrError()

  override val shouldShowAppReviewDialogObservable =
    shouldShowAppReviewDialogRelay
      .filter { it }
      .map { Unit }

  init {
    // Registers this instance with UserExperienceProxy as a tracker.
    UserExperienceProxy.addTracker(this)
  }

  /**
   * The isStopped guard inside synchronized makes a second start() a no-op, so no pipeline is
   * subscribed twice.
   */
  override fun start(): Unit = synchronized(this) {
    if (!isStopped) return

    isStopped = false

    // After one second, and while calculations are enabled, every absent or unreadable record
    // causes a default one to be written; switchMap drops the storage watch when the flag turns
    // false.
    calculationsEnabledObservable
      .delaySubscription(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .switchMap {
        when (it) {
          true -> userExperienceStorageValue.valueObservable
            .onErrorResumeNext { _: Throwable -> Observable.just(Optional.empty()) }
            .filter { !it.isPresent }
          else -> Observable.empty()
        }
      }
      .observeOn(backgroundScheduler)
      .subscribe {
        // Checked again on the background thread, since another pipeline may have written the
        // record in between.
        if (userExperienceStorageValue.value == null) {
          userExperienceStorageValue.value = UserExperienceStorage()
        }
      }.disposedBy(disposable)

    // For each event, the current flag is read once and the event's rating is fetched only when
    // the flag is true; errors end only that event's stream, not the relay subscription.
    userExperiencedEventRelay
      .flatMap { event ->
        calculationsEnabledObservable
          .take(1)
          .filter { it == true }
          .flatMap { event.eloRatingSingle.toObservable() }
          .subscribeOn(backgroundScheduler)
          .onErrorResumeNext { _: Throwable -> Observable.empty() }
      }
      .observeOn(backgroundScheduler)
      .subscribe { (otherRating, isCorrect) ->
        val current = userExperienceStorageValue.value ?: return@subscribe
        // The steps chain: a correct event counts as Win, and its expected score feeds the delta,
        // which feeds the constrained new rating.
        val myRating = if (isCorrect) EloxRating.Win else EloxRating.Loss
        val expectedScore = myRating.expectedOutcome(current.elox.rating, otherRating)
        val ratingDelta = myRating.ratingDelta(current.elox.rating, otherRating, expectedScore)
        val newRating = myRating.constrainNewRating(current.elox.rating, otherRating, ratingDelta)

        userExperienceStorageValue.value = current.copy(
            elox = current.elox.copy(rating = newRating)
        )
      }.disposedBy(disposable)

    // switchMap lets a newer event cancel the pending review check of an older one.
    userExperiencedEventRelay
      .switchMap { event ->
        eloxExtendedTriggersEnabledSingle.map {
          Pair(event, it)
        }.toObservable()
      }
      .switchMap { (event, triggersEnabled) ->

        if (triggersEnabled && !event.canTriggerReviewDialogExtended) {
          // With extended triggers on, only canTriggerReviewDialogExtended matters; with them off,
          // only canTriggerReviewDialog matters.
          return@switchMap Observable.empty<Unit>()
        }

        if (!triggersEnabled && !event.canTriggerReviewDialog) {
          return@switchMap Observable.empty<Unit>()
        }

        // The result is true only when a record exists, its rating is at least the remote
        // threshold and the timeout has passed. The debounce evaluates just the latest values
        // after 500 ms of quiet, and take(1) ends the check at the first true.
        Observable.combineLatest(userExperienceStorageValue.valueObservable
              .onErrorResumeNext { _: Throwable -> Observable.just(Optional.empty()) },
            eloxThresholdSingle.toObservable(),
            BiFunction { userExperienceStorage, appReviewRatingThreshold ->
              val store = userExperienceStorage.unwrap()
              store != null && store.elox.rating >= appReviewRatingThreshold &&
              // The user is not reminded too quickly after the last time they did a review.
              if (null != store.review.dateLastAsked) {
                // Current time, compared with dateLastAsked plus the timeout.
                @Suppress("MagicNumber") val cutoffDate = Date()
                val calendar = Calendar.getInstance()
                calendar.time = store.review.dateLastAsked!!
                calendar.add(Calendar.MONTH, extendedTriggerTimeoutMonths)

                !calendar.time.after(cutoffDate)
              } else {
                true // No date has been given to indicate when the user has last been asked so
                // we can ask them.
              }
            })
          .debounce(500, TimeUnit.MILLISECONDS, backgroundScheduler)
          .filter { shouldTriggerReviewDialog -> shouldTriggerReviewDialog }
          .take(1)
          .map { Unit }
      }
      .subscribe {
        shouldShowAppReviewDialogRelay.accept(true)
      }.disposedBy(disposable)

    didAskUserToReviewAppRelay
      .flatMap {
        // Pairs the first active user id, which may be empty, with the first storage emission; the
        // stored value is re-read on the background thread instead of using the zipped one.
        Observable.zip(
          userService.activeUserObservable.mapNullable { it?.userDescriptor()?.id },
          userExperienceStorageValue.valueObservable
        ) { userId, userExperienceStorage ->
          Pair(userId, userExperienceStorage)
        }.take(1)
      }
      .observeOn(backgroundScheduler)
      .subscribe { (userId, _) ->

        val current = userExperienceStorageValue.value ?: return@subscribe

        // Records who was asked, when they were asked and their rating at that moment; this date
        // drives the timeout check above.
        userExperienceStorageValue.value = current.copy(
          review = current.review.copy(
            userIdAsked = userId.unwrap(),
            dateLastAsked = Date(),
            eloxWhenAsked = current.elox.rating
          )
        )

        shouldShowAppReviewDialogRelay.accept(false)
      }.disposedBy(disposable)

    // Sent only after every subscription exists, because a PublishRelay drops events that arrive
    // with no subscriber.
    if (crashReporter.didCrashDuringPreviousExecution) {
      userExperienced(PreviousSessionDidCrash)

      Timber.i("Logging previous session crash as a user experience event")
    }
  }

  override fun stop(): Unit = synchronized(this) {
    if (isStopped) return

    isStopped = true
    // Ends all four pipelines at once.
    disposable.dispose()
    disposable = CompositeDisposable()
  }

  override fun didAskUserToReviewApp() {
    didAskUserToReviewAppRelay.accept(Unit)
  }

  /**
   * Events sent before start() or after stop() are lost, since nothing is subscribed to the
   * PublishRelay then.
   */
  override fun userExperienced(event: UserExperienceEvent) {
    userExperiencedEventRelay.accept(event)
  }
}

/*
 * Turns one story's update-status stream into the state of a dashboard message: its style, title,
 * busy flag, action buttons and visibility. The service stream is shared and observed on the main
 * thread, and style, title, working flag and actions are all derived from it. Visibility lives in
 * a relay that starts true and is set true again on each style change. It is set false by dismiss,
 * swipe, cancel, three steady seconds of Success, or a delayed post from onCleared. A retry tap
 * reads the latest status and resubmits it only when it is an error.
 */
package renlabex.ui.dashboard.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.service.content.StoryUpdateActivityService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain
import renlabex.data.service.storieseducator.save.StoryUpdateSaveContext

class StoryUpdateAppMessageViewModel(
    private val context: Context,
    private val storyDescriptor: StoryDescriptor,
    private val storyUpdateService: StoryUpdateActivityService,
) : DashboardAppMessageViewModel {

    /**
     * Lazy is needed because property initializers run in declaration order, so isDisplayedRelay
     * below would still be null here if this were built eagerly.
     */
    override val dismissSingle: Single<Unit> by lazy {
        // Emits Unit at the first false and then completes; because the relay replays its current
        // value, a subscriber that arrives after the message was hidden still gets it.
        isDisplayedRelay.filter { !it }.map { Unit }.take(1).singleOrError()
    }

    private val isDisplayedRelay = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable = isDisplayedRelay.distinctUntilChanged()

    /**
     * Only cancel sets this to true, and nothing in this class resets it.
     */
    private val isCancelledRelay = BehaviorRelay.createDefault(false)
    override val isCancelledObservable = isCancelledRelay.distinctUntilChanged()

    private val retryRelay = PublishRelay.create<Unit>()

    // Shared, main-thread stream of the story's update status.
    private val updateStatusObservable = storyUpdateService
        .storyUpdateStatusInformationObservable(storyDescriptor)
        .map(StoryUpdateStatusInformation::updateStatus)
        .distinctUntilChanged()
        .replayingShare()
        .observeOnMain()

    /**
     * Each status maps to exactly one style, e.g. Saving gives Transient, and replayingShare lets
     * the several downstream chains share a single mapping.
     */
    override val styleObservable = updateStatusObservable
        .map { status ->
            when (status) {
                is StoryUpdateStatus.Saving -> AppMessageViewStyle.Transient
                is StoryUpdateStatus.Error -> AppMessageViewStyle.Error
                is StoryUpdateStatus.Completed -> AppMessageViewStyle.Success
            }
        }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Text is chosen from both the status kind and its save context, using the Context extensions
     * at the end of this file.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = updateStatusObservable
        .map { status ->
            when (status) {
                is StoryUpdateStatus.Saving -> context.savingStoryMessage(status.context).toOptional()
                is StoryUpdateStatus.Error -> context.errorStoryMessage(status.context).toOptional()
                is StoryUpdateStatus.Completed -> context.completedStoryMessage(status.context).toOptional()
            }
        }

    /**
     * True only while the status is Saving, since only Saving maps to Transient.
     */
    override val workingObservable = styleObservable
        .map { it == AppMessageViewStyle.Transient }
        .distinctUntilChanged()

    /**
     * Both action models are built once and reused; only Error shows buttons, with retry placed
     * before dismiss.
     */
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>> = run {
        val dismissActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.dashboard_dismiss_action),
            tappedClosure = { isDisplayedRelay.accept(false) },
        )

        val retryActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.retry_button),
            tappedClosure = { retryRelay.accept(Unit) },
        )

        styleObservable
            .distinctUntilChanged()
            .switchMap { style ->
                when (style) {
                    AppMessageViewStyle.Success, AppMessageViewStyle.Transient -> Observable.just(emptyList<AppMessageActionViewModel>())
                    AppMessageViewStyle.Error -> Observable.just(listOf<AppMessageActionViewModel>(retryActionViewModel, dismissActionViewModel))
                }
            }
    }

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * These subscriptions start at construction and stay live until onCleared disposes them.
     */
    private val disposable: Disposable = CompositeDisposable(
        styleObservable
            .distinctUntilChanged()
            .subscribe { isDisplayedRelay.accept(true) },
        styleObservable
            .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .filter { it == AppMessageViewStyle.Success }
            .subscribe { isDisplayedRelay.accept(false) },
        retryRelay
            .switchMap {
                // take(1) reads the replayed latest status, and switchMap drops a lookup that is
                // still pending when a newer tap arrives.
                updateStatusObservable
                    .take(1)
            }
            .subscribe { status ->
                if (status is StoryUpdateStatus.Error) {
                    // Any status other than Error is ignored, so a tap made while saving or after
                    // completion does nothing.
                    storyUpdateService.retryUpdate(storyDescriptor, status)
                }
            },
    )

    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    override fun cancel() {
        // Hides first and then raises the cancelled flag, so an observer of the cancelled flag
        // already sees the message hidden.
        swiped()
        isCancelledRelay.accept(true)
    }

    /**
     * Disposal stops style changes from showing the message again, but the delayed hide still runs
     * because the relay is not tied to the disposable.
     */
    override fun onCleared() {
        super.onCleared()

        // Hide the message after a short delay instead of immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            isDisplayedRelay.accept(false)
        }, 3000)

        disposable.dispose()
    }
}

/**
 * Each of the three save contexts maps to its own string; the error and completed helpers below
 * follow the same pattern.
 */
internal fun Context.savingStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.saving_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.saving_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.saving_draft_story_change_editor)
    }

internal fun Context.errorStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.error_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.error_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.error_draft_story_change_editor)
    }

internal fun Context.completedStoryMessage(context: StoryUpdateSaveContext): CharSequence =
    when (context) {
        StoryUpdateSaveContext.Share -> getText(R.string.completed_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.completed_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.completed_draft_story_change_editor)
    }

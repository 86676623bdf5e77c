/*
 * Drives a dashboard app message that follows one story's update status from the update service
 * and maps it to a style, a title, a working flag and a set of actions. The status and style
 * streams go through replayingShare, so subscribers share one upstream subscription and late
 * subscribers get the latest value. Visibility lives in one BehaviorRelay: swipe, cancel, the
 * dismiss action, a settled success and onCleared set it false, and each style change sets it true
 * again. Retry taps go through a PublishRelay, and the service is asked to retry only when the
 * latest status is an error.
 */
package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.dashboard.message.AppMessageActionViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.ui.dashboard.message.DashboardAppMessageViewModel
import com.renlabex.common.android.ui.dashboard.message.SimpleAppMessageActionViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.content.StoryUpdateActivityService
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateSaveContext
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class StoryUpdateAppMessageViewModel(
    private val context: Context,
    private val storyDescriptor: StoryDescriptor,
    private val storyUpdateService: StoryUpdateActivityService
) : DashboardAppMessageViewModel {

    /**
     * Starts true, so the message counts as shown before any status arrives; a BehaviorRelay hands
     * its current value to each new subscriber.
     */
    private val isDisplayedRelay = BehaviorRelay.createDefault(true)

    override val isDisplayedObservable = isDisplayedRelay.distinctUntilChanged()

    private val isCancelledRelay = BehaviorRelay.createDefault(false)

    override val isCancelledObservable = isCancelledRelay.distinctUntilChanged()

    /**
     * Completes the first time the relay holds false, at once if it already does when subscribed;
     * if false never comes it never completes.
     */
    override val dismissSingle: Single<Unit> by lazy {
        isDisplayedRelay
            .filter { !it }
            .map { }
            .take(1)
            .singleOrError()
    }

    /**
     * A PublishRelay keeps no value, so only taps made while the init subscription is active reach
     * the service.
     */
    private val retryRelay: PublishRelay<Unit> = PublishRelay.create()

    override val styleObservable: Observable<AppMessageViewStyle>
    override val titleObservable: Observable<Optional<out CharSequence>>

    private val disposable: Disposable

    override var onClearedObserver: (() -> Unit)? = null

    override fun swiped() = isDisplayedRelay.accept(false)

    /**
     * Swiping first makes isDisplayedObservable emit false before isCancelledObservable emits
     * true.
     */
    override fun cancel(): Unit {
        swiped()
        isCancelledRelay.accept(true)
    }

    override val workingObservable: Observable<Boolean>
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    init {
        val updateStatusObservable = storyUpdateService
            .storyUpdateStatusInformationObservable(storyDescriptor)
            .map { it.updateStatus }
            .distinctUntilChanged()
        // The retry path below relies on this replay: its take(1) reads the current status instead
        // of waiting for the next one.
        val sharedUpdateStatusObservable = updateStatusObservable.replayingShare()
        val observableWithAction = sharedUpdateStatusObservable
            .observeOnMain()
        // For example, Saving becomes Transient, so workingObservable emits true and the action
        // list is empty; a later Error becomes Error, working turns false, and retry and dismiss
        // appear.
        val styleObservable = observableWithAction
            .map { status ->
                when (status) {
                    is StoryUpdateStatus.Saving -> AppMessageViewStyle.Transient
                    is StoryUpdateStatus.Completed -> AppMessageViewStyle.Success
                    is StoryUpdateStatus.Error -> AppMessageViewStyle.Error
                }
            }
            .distinctUntilChanged()
        val sharedStyleObservable = styleObservable.replayingShare()
        this.styleObservable = sharedStyleObservable
        // The title is not shared, so each subscriber maps the shared status itself and reads its
        // text from the status's save context.
        titleObservable = observableWithAction
            .map { status ->
                when (status) {
                    is StoryUpdateStatus.Saving -> context.savingStoryMessage(status.context)
                    is StoryUpdateStatus.Completed -> context.completedStoryMessage(status.context)
                    is StoryUpdateStatus.Error -> context.errorStoryMessage(status.context)
                }.toOptional()
            }
        workingObservable = sharedStyleObservable.map { it == AppMessageViewStyle.Transient }.distinctUntilChanged()

        val dismissAction = SimpleAppMessageActionViewModel(
            context.getString(R.string.dashboard_dismiss_action)
        ) {
            isDisplayedRelay.accept(false)
        }
        val retryAction = SimpleAppMessageActionViewModel(context.getString(R.string.retry_button)) {
            retryRelay.accept(Unit)
        }
        // Each style change yields one list; on Error the order is retry, then dismiss.
        actionViewModelsObservable = sharedStyleObservable
            .distinctUntilChanged()
            .switchMap { style ->
                when (style) {
                    AppMessageViewStyle.Success, AppMessageViewStyle.Transient -> Observable.just(emptyList())
                    AppMessageViewStyle.Error -> Observable.just(listOf(retryAction, dismissAction))
                }
            }

        // The first subscription shows the message again on every style change, so a new error
        // after a swipe is visible. In the second, debounce restarts its three-second timer on
        // each style, so a Success replaced within three seconds never hides the message.
        disposable = CompositeDisposable(
            sharedStyleObservable
                .distinctUntilChanged()
                .subscribe { isDisplayedRelay.accept(true) },
            // Success messages hide themselves after a few seconds.
            sharedStyleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { it == AppMessageViewStyle.Success }
                .subscribe { isDisplayedRelay.accept(false) },
            retryRelay
                .switchMap { observableWithAction.take(1) }
                .subscribe { status ->
                    if (status is StoryUpdateStatus.Error) {
                        // Only an Error status is retried, and the status goes with it. Before any
                        // status exists, a tap waits for the first one, and a second tap replaces
                        // that wait.
                        storyUpdateService.retryUpdate(storyDescriptor, status)
                    }
                }
        )
    }

    /**
     * The subscriptions end at once, but the delayed hide writes to the relay itself, so
     * subscribers to isDisplayedObservable still get false after 3000 ms.
     */
    override fun onCleared() {
        super.onCleared()
        // Keep the message visible for a few seconds before hiding it.
        Handler(Looper.getMainLooper()).postDelayed({
            isDisplayedRelay.accept(false)
        }, 3000)
        disposable.dispose()
    }

}

/**
 * getText keeps any styled spans in the resource, which getString would strip.
 */
private fun Context.savingStoryMessage(saveContext: StoryUpdateSaveContext): CharSequence {
    return when (saveContext) {
        StoryUpdateSaveContext.Share -> getText(R.string.saving_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.saving_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.saving_draft_story_change_editor)
    }
}

/**
 * Chooses the error text for each save context, shown while the style is Error.
 */
private fun Context.errorStoryMessage(saveContext: StoryUpdateSaveContext): CharSequence {
    return when (saveContext) {
        StoryUpdateSaveContext.Share -> getText(R.string.error_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.error_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.error_draft_story_change_editor)
    }
}

/**
 * Chooses the success text for each save context, shown until the debounced hide or a new status.
 */
private fun Context.completedStoryMessage(saveContext: StoryUpdateSaveContext): CharSequence {
    return when (saveContext) {
        StoryUpdateSaveContext.Share -> getText(R.string.completed_draft_story_share)
        StoryUpdateSaveContext.ShareOptions -> getText(R.string.completed_draft_story_share_options)
        StoryUpdateSaveContext.ChangeEditor -> getText(R.string.completed_draft_story_change_editor)
    }
}

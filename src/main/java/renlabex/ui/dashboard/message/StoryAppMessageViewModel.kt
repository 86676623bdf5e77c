/*
 * Turns the preview status of one story from StoryActivityService into the state of a dashboard
 * app message: its style, title, working flag and action buttons, plus whether it is shown or
 * cancelled. The status stream is deduplicated and shared once, and every output is derived from
 * it; the action list switches on the style and reads the shared status again for the save
 * context. Visibility lives in a BehaviorRelay that starts true. It is set true on each new style
 * and false after 3 seconds of steady Success, on swipe, cancel or dismiss, and 3 seconds after
 * onCleared. The extension functions at the end map a save context to its saving, error or
 * completed text.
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
import renlabex.data.service.content.StoryActivityService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.story.editor.entity.isEditorDescriptorCompat
import renlabex.ui.dashboard.DashboardRoute
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import timber.log.Timber

class StoryAppMessageViewModel(
    private val context: Context,
    storyDescriptor: StoryDescriptor,
    storiesService: StoryActivityService,
    route: (DashboardRoute) -> Unit
) : DashboardAppMessageViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Lazy because isDisplayedRelay is declared below, and property initializers run in order. The
     * first false held by the relay is mapped to Unit, and take(1) lets singleOrError succeed with
     * it. Since a BehaviorRelay replays its latest value, a subscriber arriving after dismissal
     * gets the result at once; if false never arrives, the Single never completes.
     */
    override val dismissSingle: Single<Unit> by lazy {
        isDisplayedRelay.filter { isDisplayed -> !isDisplayed }
            .map { }
            .take(1)
            .singleOrError()
    }

    /**
     * Starts true so a new message is visible straight away.
     */
    private val isDisplayedRelay = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable: Observable<Boolean> =
        isDisplayedRelay.distinctUntilChanged()

    /**
     * Only cancel sets this, and nothing resets it to false.
     */
    private val isCancelledRelay = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> =
        isCancelledRelay.distinctUntilChanged()

    override val styleObservable: Observable<AppMessageViewStyle>
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val workingObservable: Observable<Boolean>
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    /**
     * Holds the three visibility and navigation subscriptions started in init, which stay alive
     * until onCleared.
     */
    private val disposable: Disposable

    init {
        val previewObservable = storiesService.storyPreviewObservable(storyDescriptor)
        // switchMap drops the status stream of an earlier preview when a new preview is emitted.
        val statusObservable = previewObservable.switchMap { it.statusObservable }
        // replayingShare keeps one upstream subscription for all the outputs and hands the last
        // status to late subscribers. observeOnMain is applied after sharing, so each subscriber
        // receives on the main thread.
        val statusSharedObservable = statusObservable
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        styleObservable = statusSharedObservable
            .map {
                // Published, Draft and Pending are not expected for this message; they are logged
                // and shown as Transient so the message still renders.
                when (it) {
                    StoryPreviewStatus.Published,
                    StoryPreviewStatus.Draft,
                    is StoryPreviewStatus.Pending -> {
                        Timber.w("Unexpected preview status met: $it")
                        AppMessageViewStyle.Transient
                    }

                    is StoryPreviewStatus.Saving -> AppMessageViewStyle.Transient
                    is StoryPreviewStatus.Completed -> AppMessageViewStyle.Success
                    is StoryPreviewStatus.Error -> AppMessageViewStyle.Error
                }
            }
            .distinctUntilChanged()
            .replayingShare()

        titleObservable = statusSharedObservable
            .map {
                // Unexpected statuses give an empty Optional, so no title is shown for them.
                when (it) {
                    StoryPreviewStatus.Published,
                    StoryPreviewStatus.Draft,
                    is StoryPreviewStatus.Pending -> {
                        Timber.w("Unexpected preview status met: $it")
                        Optional.empty()
                    }

                    is StoryPreviewStatus.Saving -> context.savingStoryMessage(it.context).toOptional()
                    is StoryPreviewStatus.Completed -> context.completedStoryMessage(it.context).toOptional()
                    is StoryPreviewStatus.Error -> context.errorStoryMessage(it.context).toOptional()
                }
            }

        // True only while the style is Transient, which includes the fallback for unexpected
        // statuses.
        workingObservable = styleObservable
            .map { it == AppMessageViewStyle.Transient }
            .distinctUntilChanged()

        // Pushing false hides the message and also completes dismissSingle.
        val dismissActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.dashboard_dismiss_action),
            tappedClosure = { isDisplayedRelay.accept(false) }
        )

        val retryActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.retry_button),
            tappedClosure = { storiesService.retry(storyDescriptor) }
        )

        val editActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.edit_button),
            tappedClosure = { route(DashboardRoute.EditStory(storyDescriptor)) }
        )

        // Taps on editor descriptors go through this relay, so their resolution runs in the chain
        // held by disposable rather than inside the click closure.
        val viewStoryRelay = PublishRelay.create<StoryDescriptor>()
        val viewStoryActionViewModel = SimpleAppMessageActionViewModel(
            title = context.getString(R.string.dashboard_view_story_action),
            tappedClosure = {
                if (storyDescriptor.isEditorDescriptorCompat()) {
                    viewStoryRelay.accept(storyDescriptor)
                } else {
                    route(DashboardRoute.ShowStory(storyDescriptor))
                }
            }
        )

        // Transient always gives a fixed list, while Success and Error keep following the shared
        // status, so the buttons can change with the save context without a style change. For
        // example, Error with MediaMissing gives Edit and Dismiss, and Error with Publish gives
        // Retry and Dismiss.
        actionViewModelsObservable = styleObservable
            .distinctUntilChanged()
            .switchMap {
                when (it) {
                    AppMessageViewStyle.Transient -> Observable.just(listOf(dismissActionViewModel))

                    AppMessageViewStyle.Success -> {
                        statusSharedObservable.map {
                            // Only a completed publish offers View Story; any other completion
                            // shows no actions.
                            if (it is StoryPreviewStatus.Completed &&
                                it.context == StoryPreviewSaveContext.Publish
                            ) {
                                listOf(viewStoryActionViewModel)
                            } else {
                                emptyList()
                            }
                        }
                    }

                    AppMessageViewStyle.Error -> {
                        statusSharedObservable.map {
                            if (it is StoryPreviewStatus.Error &&
                                it.context == StoryPreviewSaveContext.MediaMissing
                            ) {
                                listOf(editActionViewModel, dismissActionViewModel)
                            } else {
                                listOf(retryActionViewModel, dismissActionViewModel)
                            }
                        }
                    }
                }
            }

        // The first subscription shows the message again on each new style. The second hides it
        // once Success has stood for 3 seconds; a style change within those 3 seconds restarts the
        // debounce timer and, if that style is not Success, prevents the hide. The third resolves
        // and routes View Story taps.
        disposable = CompositeDisposable(
            styleObservable
                .distinctUntilChanged()
                .subscribe { isDisplayedRelay.accept(true) },

            styleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { it == AppMessageViewStyle.Success }
                .subscribe { isDisplayedRelay.accept(false) },

            // Editor descriptors are resolved to the real story before showing it; failures are logged
            // and ignored.
            viewStoryRelay
                .filter { it.isEditorDescriptorCompat() }
                .switchMap {
                    // switchMap abandons a pending resolution if View Story is tapped again before
                    // it finishes.
                    storiesService.resolveRealDescriptor(it)
                        .toObservable()
                        .observeOnMain()
                        .onErrorResumeNext {
                            Timber.w(it, "Failed to resolve real story descriptor")
                            // Completing the inner stream empty keeps the outer subscription alive
                            // after a failure, and no route is taken.
                            Observable.empty()
                        }
                }
                .subscribe {
                    route(DashboardRoute.ShowStory(it))
                }
        )
    }

    /**
     * Hides the message without marking it cancelled.
     */
    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    /**
     * Hides first, so isDisplayedObservable sees false before isCancelledObservable sees true.
     */
    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    override fun onCleared() {
        super.onCleared()

        // Posted on the main looper to run 3 seconds later, after the subscriptions below are
        // disposed; the relay itself is not disposed, so the delayed false still reaches its
        // subscribers.
        Handler(Looper.getMainLooper()).postDelayed({
            isDisplayedRelay.accept(false)
        }, 3_000L)
        disposable.dispose()
    }
}

/**
 * In all three mappers, MediaMissing uses the media-missing error text, whichever phase is shown.
 */
internal fun Context.savingStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.saving_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.saving_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.saving_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.saving_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.saving_story_media)
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.saving_story_unknown)
    }

/**
 * Text for the Error status, chosen by the save context it carries.
 */
internal fun Context.errorStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.error_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.error_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.error_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.error_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.error_story_media)
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.error_story_unknown)
    }

/**
 * Text for the Completed status, chosen by its save context.
 */
internal fun Context.completedStoryMessage(context: StoryPreviewSaveContext): CharSequence =
    when (context) {
        StoryPreviewSaveContext.Publish -> getText(R.string.completed_story_publish)
        StoryPreviewSaveContext.Approve -> getText(R.string.completed_story_approve)
        StoryPreviewSaveContext.Submit -> getText(R.string.completed_story_submit)
        StoryPreviewSaveContext.Save -> getText(R.string.completed_story_save)
        StoryPreviewSaveContext.Media -> getText(R.string.completed_story_media)
        StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
        StoryPreviewSaveContext.Unknown -> getText(R.string.completed_story_unknown)
    }

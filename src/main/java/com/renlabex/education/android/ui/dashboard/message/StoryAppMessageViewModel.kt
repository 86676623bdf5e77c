/*
 * Drives a dashboard app message that tracks the saving, submitting, approving or publishing of
 * one story. The service's preview status stream is shared and mapped into a style, a title, a
 * working flag and action buttons. The message is shown and hidden through a displayed relay, and
 * cancel also raises a cancelled relay. Subscriptions set up in init show the message again on
 * style changes, auto-hide a settled success and resolve editor descriptors before routing.
 * onCleared disposes them after scheduling a final hide.
 */
package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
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
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.content.StoryActivityService
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.story.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.ui.dashboard.DashboardRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * MediaMissing shows the media-missing error text in all three mappings, including the saving and
 * completed ones. Unknown has its own texts.
 */
@Suppress("LocalVariableName")
internal fun Context.savingStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.saving_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.saving_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.saving_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.saving_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.saving_story_media)
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.saving_story_unknown)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.errorStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.error_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.error_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.error_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.error_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.error_story_media)
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.error_story_unknown)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.completedStoryMessage(context: StoryPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    StoryPreviewSaveContext.Publish -> getText(R.string.completed_story_publish)
    StoryPreviewSaveContext.Approve -> getText(R.string.completed_story_approve)
    StoryPreviewSaveContext.Submit -> getText(R.string.completed_story_submit)
    StoryPreviewSaveContext.Save -> getText(R.string.completed_story_save)
    StoryPreviewSaveContext.Media -> getText(R.string.completed_story_media)
    StoryPreviewSaveContext.MediaMissing -> getText(R.string.error_story_media_missing)
    StoryPreviewSaveContext.Unknown -> getText(R.string.completed_story_unknown)
  }
  return _builder
}

class StoryAppMessageViewModel(
    private val context: Context,
    private val storyDescriptor: StoryDescriptor,
    private val storiesService: StoryActivityService,
    private val route: (DashboardRoute) -> Unit
) : DashboardAppMessageViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts true so the message is visible as soon as it exists. It is lowered by a swipe,
     * cancel, the dismiss action, the success timer and the delayed hide in onCleared.
     */
    private val isDisplayedRelay = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable: Observable<Boolean> = isDisplayedRelay.distinctUntilChanged()
    /**
     * Within this class only cancel sets this, and nothing sets it back.
     */
    private val isCancelledRelay = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> = isCancelledRelay.distinctUntilChanged()

    override val titleObservable: Observable<Optional<out CharSequence>>
    override val styleObservable: Observable<AppMessageViewStyle>
    override val workingObservable: Observable<Boolean>

    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    /**
     * Emits Unit when the displayed flag first reads false. The relay replays its value, so this
     * emits immediately if the message is already hidden.
     */
    override val dismissSingle by lazy {
        isDisplayedRelay
            .filter { it == false }
            .map { Unit }
            .take(1)
            .singleOrError()
    }

    private val disposable: Disposable

    init {

        // mainThread holds the shared preview status stream. switchMap follows only the latest
        // preview, and replayingShare gives each new subscriber the last status straight away.
        val mainThread = storiesService.storyPreviewObservable(storyDescriptor)
            .switchMap { it.statusObservable }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        styleObservable = mainThread
            .map {

                // Pending, Draft and Published are not expected while saving. They are logged and
                // shown as in progress, with an empty title.
                when (it) {
                    is StoryPreviewStatus.Saving -> AppMessageViewStyle.Transient
                    is StoryPreviewStatus.Pending,
                    is StoryPreviewStatus.Draft,
                    is StoryPreviewStatus.Published -> {
                        timber.log.Timber.w("Unexpected preview status met: $it")
                        AppMessageViewStyle.Transient
                    }
                    is StoryPreviewStatus.Completed -> AppMessageViewStyle.Success
                    is StoryPreviewStatus.Error -> AppMessageViewStyle.Error
                }
            }
            .distinctUntilChanged()
            .replayingShare()

        titleObservable = mainThread
            .map {

                when (it) {
                    is StoryPreviewStatus.Saving -> savingStoryMessage(context, it.context).toOptional()
                    is StoryPreviewStatus.Pending,
                    is StoryPreviewStatus.Draft,
                    is StoryPreviewStatus.Published -> {
                        timber.log.Timber.w("Unexpected preview status met: $it")
                        Optional.empty()
                    }
                    is StoryPreviewStatus.Completed -> completedStoryMessage(context, it.context).toOptional()
                    is StoryPreviewStatus.Error -> errorStoryMessage(context, it.context).toOptional()
                }
            }

        // True for Saving and the three unexpected statuses, all of which map to Transient.
        workingObservable = styleObservable
            .map { it == AppMessageViewStyle.Transient }
            .distinctUntilChanged()

        val dismissAction = SimpleAppMessageActionViewModel(
            context.getString(R.string.dashboard_dismiss_action)
        ) { isDisplayedRelay.accept(false) }

        val retryAction = SimpleAppMessageActionViewModel(
            context.getString(R.string.retry_button)
        ) { storiesService.retry(storyDescriptor) }

        // Offered only for a MediaMissing error, since retrying cannot help when the media is
        // gone.
        val editAction = SimpleAppMessageActionViewModel(
            context.getString(R.string.edit_button)
        ) { route(DashboardRoute.EditStory(storyDescriptor)) }

        // Carries editor descriptors to the resolving subscription in the disposable.
        val resolveAndShowStoryRelay = PublishRelay.create<StoryDescriptor>()
        val viewStoryAction = SimpleAppMessageActionViewModel(context.getString(R.string.dashboard_view_story_action)) {
            // An editor descriptor is resolved to the real story first. Any other descriptor
            // routes to the story directly.
            if (storyDescriptor.isEditorDescriptorCompat()) {
                resolveAndShowStoryRelay.accept(storyDescriptor)
            } else {
                route(DashboardRoute.ShowStory(storyDescriptor))
            }
        }

        actionViewModelsObservable = styleObservable
            .distinctUntilChanged()
            .switchMap {
                when (it) {
                    AppMessageViewStyle.Transient -> Observable.just(listOf(dismissAction))
                    // While the style stays Error, each new status rebuilds the list. For example,
                    // Error with MediaMissing gives Edit and Dismiss, and Error with Publish gives
                    // Retry and Dismiss.
                    AppMessageViewStyle.Error -> mainThread.map status@{ status ->

                        return@status if (status is StoryPreviewStatus.Error && status.context == StoryPreviewSaveContext.MediaMissing) {
                            listOf(editAction, dismissAction)
                        } else {
                            listOf(retryAction, dismissAction)
                        }
                    }
                    // Only a completed publish offers View Story. Completed Save, Submit, Approve,
                    // Media or Unknown shows no buttons.
                    AppMessageViewStyle.Success -> mainThread.map status@{ status ->

                        return@status if (status is StoryPreviewStatus.Completed && status.context == StoryPreviewSaveContext.Publish) {
                            listOf(viewStoryAction)
                        } else {
                            emptyList()
                        }
                    }
                }
            }

        // For example, Completed at 10 s hides at 13 s if no other style arrives first. switchMap
        // drops an earlier pending lookup when View Story is tapped again.
        disposable = CompositeDisposable(
            // Show the message again whenever its style changes.
            styleObservable
                .distinctUntilChanged()
                .subscribe {
                    isDisplayedRelay.accept(true)
                },
            // Hide a successful message once its style has stayed unchanged for 3 sec.
            styleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { it == AppMessageViewStyle.Success }
                .subscribe { isDisplayedRelay.accept(false) },
            // Resolve editor descriptors to real ones before showing the story; failures are ignored.
            resolveAndShowStoryRelay
                .filter { it.isEditorDescriptorCompat() }
                .switchMap { descriptor ->
                    storiesService
                        .resolveRealDescriptor(descriptor)
                        .toObservable()
                        .observeOnMain()
                        .onErrorResumeNext { Observable.empty() }
                }
                .subscribe { route(DashboardRoute.ShowStory(it)) }
        )
    }

    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    /**
     * The message is hidden before the cancel flag turns true, so dismissSingle emits first.
     */
    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    /**
     * The relay survives the dispose, so the hide posted for 3000 ms later still takes effect.
     */
    override fun onCleared() {
        // The qualifier names the interface whose default onCleared is called.
        super<DashboardAppMessageViewModel>.onCleared()

        // Hide the app message again 3 seconds after clearing.
        Handler(Looper.getMainLooper())
            .postDelayed({ isDisplayedRelay.accept(false) }, TimeUnit.SECONDS.toMillis(3))

        disposable.dispose()
    }
}

/*
 * Drives a dashboard app message that tracks the saving of one channel item. The service's preview
 * status stream is shared once and mapped into a style, a title, a working flag and a list of
 * action buttons. Two relays hold whether the message is displayed and whether it was cancelled.
 * Subscriptions made in init show the message again on every style change, hide it once a success
 * has held for 3 seconds, and resolve editor descriptors before routing to the item. onCleared
 * drops those subscriptions and schedules one last hide.
 */
package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreviewSaveContext
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.ui.dashboard.message.AppMessageActionViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.ui.dashboard.message.DashboardAppMessageViewModel
import com.renlabex.common.android.ui.dashboard.message.SimpleAppMessageActionViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.content.ChannelItemActivityService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreviewStatus
import com.renlabex.education.android.ui.dashboard.DashboardRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Maps the save context to its in-progress text; getText keeps any styling in the string resource.
 * The two functions below do the same for the error and completed texts.
 */
@Suppress("LocalVariableName")
internal fun Context.savingChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.saving_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.saving_channel_item_media)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.errorChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.error_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.error_channel_item_media)
  }
  return _builder
}

@Suppress("LocalVariableName")
internal fun Context.completedChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.completed_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.completed_channel_item_media)
  }
  return _builder
}

class ChannelItemAppMessageViewModel(
    private val context: Context,
    private val itemDescriptor: ChannelItemDescriptor,
    private val channelItemService: ChannelItemActivityService,
    private val route: (DashboardRoute) -> Unit
) : DashboardAppMessageViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts true so a new message shows at once. Swiped, cancel, the dismiss action, the success
     * timer and the delayed hide in onCleared set it to false. Every style change sets it back to
     * true.
     */
    private val isDisplayedRelay = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable: Observable<Boolean> =
        isDisplayedRelay.distinctUntilChanged()

    /**
     * Within this class only cancel sets this, and nothing resets it to false.
     */
    private val isCancelledRelay = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> =
        isCancelledRelay.distinctUntilChanged()

    /**
     * Emits Unit the first time the displayed flag is false. Because the relay replays its current
     * value, subscribing after a hide emits at once. It is lazy, so the chain is built only when
     * first read.
     */
    override val dismissSingle: Single<Unit> by lazy {
        isDisplayedRelay.filter { it.not() }.map { }.take(1L).singleOrError()
    }

    override val styleObservable: Observable<AppMessageViewStyle>
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val workingObservable: Observable<Boolean>
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    private val disposable: Disposable

    init {
        // switchMap follows only the latest preview's status stream, and repeated statuses are
        // dropped. replayingShare lets the style, title and action chains share one upstream
        // subscription, and late subscribers get the last status immediately.
        val statusObservable = channelItemService.channelItemPreviewObservable(itemDescriptor)
            .switchMap { it.statusObservable }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        styleObservable = statusObservable
            .map {
                when (it) {
                    is ChannelItemPreviewStatus.Completed -> AppMessageViewStyle.Success
                    is ChannelItemPreviewStatus.Saved -> {
                        // Saved is not expected here. It is logged and shown like a save in
                        // progress.
                        Timber.w("Unexpected preview status met: $it")
                        AppMessageViewStyle.Transient
                    }
                    is ChannelItemPreviewStatus.Error -> AppMessageViewStyle.Error
                    is ChannelItemPreviewStatus.Saving -> AppMessageViewStyle.Transient
                }
            }
            .distinctUntilChanged()
            .replayingShare()

        // Not shared, so each subscriber maps the status again. The Saved case gives an empty
        // title.
        titleObservable = statusObservable
            .map {
                when (it) {
                    is ChannelItemPreviewStatus.Completed -> {
                        completedChannelItemMessage(context, it.context).toOptional()
                    }
                    is ChannelItemPreviewStatus.Saved -> {
                        Timber.w("Unexpected preview status met: $it")
                        Optional.empty()
                    }
                    is ChannelItemPreviewStatus.Error -> {
                        errorChannelItemMessage(context, it.context).toOptional()
                    }
                    is ChannelItemPreviewStatus.Saving -> {
                        savingChannelItemMessage(context, it.context).toOptional()
                    }
                }
            }

        // True only while the style is Transient, which covers Saving and the unexpected Saved
        // status.
        workingObservable = styleObservable
            .map { it == AppMessageViewStyle.Transient }
            .distinctUntilChanged()

        val dismissActionViewModel = SimpleAppMessageActionViewModel(
            context.getString(R.string.dashboard_dismiss_action)
        ) {
            isDisplayedRelay.accept(false)
        }

        val retryActionViewModel = SimpleAppMessageActionViewModel(
            context.getString(R.string.retry_button)
        ) {
            channelItemService.retry(itemDescriptor)
        }

        // Hands editor descriptors from the view action to the resolving subscription in the
        // disposable below.
        val dispatchViewRelay = PublishRelay.create<ChannelItemDescriptor>()

        val viewActionViewModel = SimpleAppMessageActionViewModel(
            context.getString(R.string.dashboard_view_channel_item_action)
        ) {
            // An editor descriptor must first be resolved to the real item, which happens
            // asynchronously below. Any other descriptor routes straight away.
            when {
                itemDescriptor.isEditorDescriptorCompat() -> {
                    dispatchViewRelay.accept(itemDescriptor)
                }
                else -> {
                    route(DashboardRoute.ShowChannelItem(itemDescriptor))
                }
            }
        }

        // Each new style swaps in a new button list. For example, Error gives Retry and Dismiss,
        // and Saving gives Dismiss only.
        actionViewModelsObservable = styleObservable
            .distinctUntilChanged()
            .switchMap { style ->
                when (style) {
                    AppMessageViewStyle.Error -> {
                        Observable.just(listOf(retryActionViewModel, dismissActionViewModel))
                    }
                    AppMessageViewStyle.Success -> {
                        // The shared stream replays the current status when switched to, so
                        // buttons appear at once. A Completed with Save context gets the View
                        // button, and a Completed with Media context gets none.
                        statusObservable
                            .map {
                                if (it is ChannelItemPreviewStatus.Completed &&
                                    it.context == ChannelItemPreviewSaveContext.Save
                                ) {
                                    listOf(viewActionViewModel)
                                } else {
                                    emptyList()
                                }
                            }
                    }
                    AppMessageViewStyle.Transient -> {
                        Observable.just(listOf(dismissActionViewModel))
                    }
                }
            }

        // These subscriptions keep the shared status stream connected for as long as the view
        // model lives. The second one hides only after a Success style has stood 3 seconds with no
        // newer style. For example, Completed at 5 s hides at 8 s. An Error at 6 s instead
        // restarts the timer, and the Error it emits at 9 s is filtered out.
        disposable = CompositeDisposable(
            styleObservable.distinctUntilChanged().subscribe {
                // whenever the style changes, force app message container to show the view
                isDisplayedRelay.accept(true)
            },
            styleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { it == AppMessageViewStyle.Success }
                .subscribe { isDisplayedRelay.accept(false) },
            dispatchViewRelay
                .filter { it.isEditorDescriptorCompat() }
                .switchMap {
                    // switchMap drops a lookup that is still pending when View is tapped again. A
                    // failed lookup becomes an empty stream, so the relay subscription survives
                    // and nothing is routed.
                    channelItemService.resolveRealDescriptor(it)
                        .toObservable()
                        .observeOnMain()
                        .onErrorResumeNext { Observable.empty() }
                }
                .subscribe { descriptor ->
                    route(DashboardRoute.ShowChannelItem(descriptor))
                }
        )
    }

    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    /**
     * The message is hidden before the cancel flag is raised, so dismissSingle emits before
     * isCancelledObservable turns true.
     */
    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    override fun onCleared() {
        super.onCleared()

        // Dismiss the message after a short delay.
        val handler = Handler(Looper.getMainLooper())
        // The hide is posted on the main looper for 3000 ms later. It still reaches the relay,
        // because the dispose below ends only the subscriptions, not the relay.
        handler.postDelayed({ isDisplayedRelay.accept(false) }, 3000)

        disposable.dispose()
    }
}

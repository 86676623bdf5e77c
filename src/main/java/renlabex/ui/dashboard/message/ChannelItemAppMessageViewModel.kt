/*
 * Drives a dashboard message card that reports the save progress of one channel item. The
 * service's preview status stream is turned into a style, a title, a busy flag and a set of action
 * buttons, all observed on the main thread. Whether the card shows is held in one relay: each
 * style change shows it again, while a quiet Success, a swipe, a cancel, the dismiss action or
 * clearing hides it, and dismissSingle fires on the first hide. Subscriptions start in the
 * constructor and are disposed in onCleared.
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
import renlabex.data.service.content.ChannelItemActivityService
import renlabex.data.service.feature.messages.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreviewSaveContext
import renlabex.data.service.feature.messages.entity.ChannelItemPreviewStatus
import renlabex.ui.dashboard.DashboardRoute
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import timber.log.Timber

internal class ChannelItemAppMessageViewModel(
    private val context: Context,
    private val itemDescriptor: ChannelItemDescriptor,
    private val channelItemService: ChannelItemActivityService,
    private val route: (DashboardRoute) -> Unit,
) : DashboardAppMessageViewModel {
    override var onClearedObserver: (() -> Unit)? = null

    // We manage if the view is displayed or not internally.
    // By observing this, the view can animate in and out.

    private val isDisplayedRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    /**
     * Each style change pushes true again, so distinctUntilChanged keeps repeated true values from
     * reaching the view as new show events.
     */
    override val isDisplayedObservable: Observable<Boolean> = isDisplayedRelay.distinctUntilChanged()

    /**
     * The BehaviorRelay replays its latest value, so a subscriber that arrives after the card was
     * hidden gets Unit at once. Otherwise it gets Unit on the first false.
     */
    override val dismissSingle: Single<Unit> by lazy {
        isDisplayedRelay.filter { !it }
            .map { }
            .take(1)
            .singleOrError()
    }

    /**
     * Set only by cancel() and never reset to false in this class.
     */
    private val isCancelledRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> = isCancelledRelay.distinctUntilChanged()

    /**
     * switchMap follows only the latest preview's status stream. replayingShare lets style, title
     * and the Success branch of the action list share one upstream subscription, and gives late
     * subscribers the current status.
     */
    private val previewStatusObservable: Observable<ChannelItemPreviewStatus> =
        channelItemService.channelItemPreviewObservable(itemDescriptor)
            .switchMap { it.statusObservable }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

    /**
     * Shared by workingObservable, the action list and both style subscriptions in disposable, so
     * the status is mapped once per emission.
     */
    override val styleObservable: Observable<AppMessageViewStyle> = previewStatusObservable
        .map { status ->
            when (status) {
                is ChannelItemPreviewStatus.Saving -> AppMessageViewStyle.Transient
                is ChannelItemPreviewStatus.Completed -> AppMessageViewStyle.Success
                is ChannelItemPreviewStatus.Error -> AppMessageViewStyle.Error
                // Saved is logged as unexpected and shown as Transient, so the card keeps its busy
                // look and dismiss-only action.
                ChannelItemPreviewStatus.Saved -> {
                    Timber.w("Unexpected preview status met: $status")
                    AppMessageViewStyle.Transient
                }
            }
        }.distinctUntilChanged()
        .replayingShare()

    /**
     * The text depends on the status's save context. For example, Error with Media gives the
     * error_channel_item_media text. Saved yields an empty Optional.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = previewStatusObservable
        .map {
            when (it) {
                is ChannelItemPreviewStatus.Saving -> context.savingChannelItemMessage(it.context).toOptional()
                is ChannelItemPreviewStatus.Completed -> context.completedChannelItemMessage(it.context).toOptional()
                is ChannelItemPreviewStatus.Error -> context.errorChannelItemMessage(it.context).toOptional()
                ChannelItemPreviewStatus.Saved -> {
                    Timber.w("Unexpected preview status met: $it")
                    Optional.empty<CharSequence>()
                }
            }
        }

    /**
     * True for Saving and also for the Saved fallback, since both map to Transient.
     */
    override val workingObservable: Observable<Boolean> = styleObservable.map { it == AppMessageViewStyle.Transient }
        .distinctUntilChanged()

    /**
     * Carries view-item taps for editor descriptors to the resolving subscription in disposable. A
     * PublishRelay keeps no value, so only taps made while that subscription is live are handled.
     */
    private val editorDescriptorRelay: PublishRelay<ChannelItemDescriptor> = PublishRelay.create()

    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>> =
        run {
            // The three actions are built once and reused in every list that is emitted.
            val dismissAction = SimpleAppMessageActionViewModel(
                title = context.getString(R.string.dashboard_dismiss_action),
                tappedClosure = { isDisplayedRelay.accept(false) }
            )

            val retryAction = SimpleAppMessageActionViewModel(
                title = context.getString(R.string.retry_button),
                tappedClosure = {
                    channelItemService.retry(itemDescriptor)
                }
            )

            val viewItemAction = SimpleAppMessageActionViewModel(
                title = context.getString(R.string.dashboard_view_channel_item_action),
                tappedClosure = {
                    if (itemDescriptor.isEditorDescriptorCompat()) {
                        // Editor descriptors are routed only after resolveRealDescriptor succeeds
                        // in the subscription below.
                        editorDescriptorRelay.accept(itemDescriptor)
                    } else {
                        route(DashboardRoute.ShowChannelItem(itemDescriptor))
                    }
                }
            )

            // switchMap drops the previous style's inner stream. This matters for Success, whose
            // inner stream keeps following the preview status.
            styleObservable
                .distinctUntilChanged()
                .switchMap {
                    when (it) {
                        AppMessageViewStyle.Transient -> Observable.just(listOf(dismissAction))
                        AppMessageViewStyle.Error -> Observable.just(listOf(retryAction, dismissAction))
                        // Completed with Save gives [view item]. Completed with Media, or any
                        // other status seen while styled Success, gives an empty list.
                        AppMessageViewStyle.Success -> previewStatusObservable
                            .map { previewStatus ->
                                when (previewStatus) {
                                    is ChannelItemPreviewStatus.Completed ->
                                        if (previewStatus.context == ChannelItemPreviewSaveContext.Save) {
                                            listOf(viewItemAction)
                                        } else {
                                            listOf()
                                        }
                                    else -> listOf()
                                }
                            }
                    }
                }
        }

    // Subscribes to the style changes and turns on displaying message accordingly
    private val disposable: Disposable = CompositeDisposable(
        styleObservable.distinctUntilChanged()
            .subscribe {
                // Re-shows a dismissed card when the style changes, for example when a retry moves
                // the status from Error to Saving.
                isDisplayedRelay.accept(true)
            },
        // Automatically hide completed views
        styleObservable.debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .filter { it == AppMessageViewStyle.Success }
            .subscribe {
                // debounce emits a style only after three seconds with no newer style. So Success
                // followed by Error one second later never hides the card.
                isDisplayedRelay.accept(false)
            },
        editorDescriptorRelay.filter { it.isEditorDescriptorCompat() }
            .switchMap {
                // Errors resolving the descriptor are logged and swallowed into an empty stream so
                // this subscription stays alive for later taps; switchMap drops a pending lookup when
                // the user taps again.
                channelItemService.resolveRealDescriptor(it)
                    .toObservable()
                    .observeOnMain()
                    .onErrorResumeNext { error: Throwable? ->
                        Timber.w(error, "Failed to resolve real channel item descriptor")
                        Observable.empty<ChannelItemDescriptor>()
                    }
            }
            .subscribe { descriptor ->
                route(DashboardRoute.ShowChannelItem(descriptor))
            }
    )

    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    /**
     * The card is hidden before the cancelled flag is set, so isDisplayedObservable sees false
     * before isCancelledObservable sees true.
     */
    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    /**
     * The subscriptions are disposed at once, but the hide is posted to the main looper three
     * seconds later. The relay's false therefore still reaches subscribers of
     * isDisplayedObservable and dismissSingle after clearing.
     */
    override fun onCleared() {
        super.onCleared()

        Handler(Looper.getMainLooper())
            .postDelayed(
                {
                    isDisplayedRelay.accept(false)
                },
                3000
            )

        disposable.dispose()
    }
}

/**
 * Picks the in-progress title for the save context. The when covers both contexts, so it needs no
 * else branch.
 */
fun Context.savingChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.saving_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.saving_channel_item_media)
    }
}

/**
 * Picks the failure title for the save context shown with the Error style.
 */
fun Context.errorChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.error_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.error_channel_item_media)
    }
}

/**
 * Picks the completion title. Only the Save context also gets the view-item action.
 */
fun Context.completedChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.completed_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.completed_channel_item_media)
    }
}

/*
 * Drives a dashboard message that follows the save of one routine event. It reads the service's
 * preview for the descriptor and turns its status into a style, a title, a working flag and a set
 * of action buttons. Two relays hold the shared shown and cancelled state. The constructor's
 * subscriptions show the message again when the style changes, hide a success message once it has
 * held for three seconds, and route to routine editing when Edit is tapped. swiped and cancel hide
 * the message, and onCleared disposes the subscriptions and hides it three seconds later.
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
import renlabex.data.service.content.RenvaViaActivityService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreviewStatus
import renlabex.ui.dashboard.DashboardRoute
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain
import timber.log.Timber

class RenvaViaAppMessageViewModel(
    private val context: Context,
    private val eventDescriptor: RenvaViaDescriptor,
    private val renvaViaService: RenvaViaActivityService,
    private val route: (DashboardRoute) -> Unit
) : DashboardAppMessageViewModel {

    // Emits once the message is no longer displayed
    override val dismissSingle: Single<Unit> by lazy {
        // This is lazy because isDisplayedRelay is declared below it, so an eager initializer
        // would read the relay before it exists. The relay starts at true, so this completes with
        // Unit on the first false and ignores any later changes.
        isDisplayedRelay
            .filter { isDisplayed -> !isDisplayed }
            .map {  }
            .take(1)
            .singleOrError()
    }

    /**
     * Starts at true, so the message is shown as soon as this view model is created.
     */
    private val isDisplayedRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val isDisplayedObservable: Observable<Boolean> = isDisplayedRelay.distinctUntilChanged()

    /**
     * Only cancel sets this, and nothing resets it to false.
     */
    private val isCancelledRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> = isCancelledRelay.distinctUntilChanged()

    override var onClearedObserver: (() -> Unit)? = null

    override val styleObservable: Observable<AppMessageViewStyle>
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val workingObservable: Observable<Boolean>
    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>
    private val disposable: Disposable

    init {
        // switchMap follows only the status of the latest preview. replayingShare keeps one
        // upstream subscription and replays the last status to late subscribers, such as each
        // switchMap in titleObservable.
        val previewStatusObservable = renvaViaService
            .renvaViaPreviewObservable(eventDescriptor)
            .switchMap { preview -> preview.statusObservable }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        // A null notificationSent counts as false. Repeated values are not filtered here.
        val notificationObservable = renvaViaService
            .renvaViaPreviewObservable(eventDescriptor)
            .map { preview -> preview.notificationSent ?: false }
            .replayingShare()
            .observeOnMain()

        styleObservable = previewStatusObservable
            .map { previewStatus ->
                when (previewStatus) {
                    RenvaViaPreviewStatus.Saving -> AppMessageViewStyle.Transient
                    RenvaViaPreviewStatus.Completed -> AppMessageViewStyle.Success
                    RenvaViaPreviewStatus.Error -> AppMessageViewStyle.Error

                    // Saved is not expected here; it is logged and shown like Saving.
                    RenvaViaPreviewStatus.Saved -> {
                        Timber.w("Unexpected preview status met: $previewStatus")
                        AppMessageViewStyle.Transient
                    }
                }
            }
            .distinctUntilChanged()
            .replayingShare()

        // Each status is paired with the latest notification flag. For example, Completed with
        // notificationSent true gives the completed-with-notification text, and a later flag
        // change updates the title without a new status.
        titleObservable = previewStatusObservable
            .switchMap { previewStatus ->
                notificationObservable
                    .map { notificationSent ->
                        Pair(previewStatus, notificationSent)
                    }
            }.map { (previewStatus, notificationSent) ->
                when (previewStatus) {
                    RenvaViaPreviewStatus.Saving -> context.getText(R.string.saving_routine_event_message).toOptional()

                    RenvaViaPreviewStatus.Completed -> {
                        val title = if (!notificationSent) {
                            context.getText(R.string.completed_routine_event_message)
                        } else {
                            context.getText(R.string.completed_routine_with_notification_event_message)
                        }

                        title.toOptional()
                    }
                    RenvaViaPreviewStatus.Error -> context.getText(R.string.error_routine_event_message).toOptional()

                    // Saved produces an empty title rather than text.
                    RenvaViaPreviewStatus.Saved -> {
                        Timber.w("Unexpected preview status met: $previewStatus")
                        Optional.empty()
                    }
                }

            }

        // True for Saving and for the unexpected Saved, since both map to Transient.
        workingObservable = styleObservable
            .map { style -> style == AppMessageViewStyle.Transient }
            .distinctUntilChanged()

        val dismissActionViewModel = SimpleAppMessageActionViewModel(context.getString(R.string.dashboard_dismiss_action)) {
            isDisplayedRelay.accept(false)
        }

        val retryActionViewModel = SimpleAppMessageActionViewModel(context.getString(R.string.retry_button)) {
            renvaViaService.retry(eventDescriptor)
        }

        // A PublishRelay, so an Edit tap is not replayed to later subscribers.
        val editActionRelay = PublishRelay.create<Unit>()
        val editActionViewModel = SimpleAppMessageActionViewModel(context.getString(R.string.edit_button)) {
            editActionRelay.accept(Unit)
        }

        actionViewModelsObservable = styleObservable
            .distinctUntilChanged()
            .map { style ->
                when (style) {
                    AppMessageViewStyle.Transient -> listOf(dismissActionViewModel)
                    // Only an error offers Retry and Edit; every other style offers Dismiss.
                    AppMessageViewStyle.Error -> listOf(retryActionViewModel, editActionViewModel)
                    AppMessageViewStyle.Success -> listOf(dismissActionViewModel)
                }
            }

        disposable = CompositeDisposable(
            // Show the message again whenever its style changes
            styleObservable
                .distinctUntilChanged()
                .subscribe {
                    // This also shows again a message the user dismissed: dismissed while Saving,
                    // it comes back when the status becomes Completed or Error.
                    isDisplayedRelay.accept(true)
                },

            // Hide success messages after they settle for 3 seconds
            styleObservable
                .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter { style -> style == AppMessageViewStyle.Success }
                .subscribe {
                    // debounce emits a style only after three seconds with no newer style, so a
                    // Success that changes within three seconds is never hidden here.
                    isDisplayedRelay.accept(false)
                },

            editActionRelay.switchMap {
                // take(1) reads the current preview once per tap, and switchMap drops a lookup
                // still pending when Edit is tapped again.
                renvaViaService.renvaViaPreviewObservable(eventDescriptor).take(1).map { preview -> preview.routineTypeDescriptor }
            }.observeOnMain().subscribe { typeDescriptor ->
                route(DashboardRoute.EditRoutine(typeDescriptor, eventDescriptor))
            }
        )
    }

    override fun swiped() {
        isDisplayedRelay.accept(false)
    }

    override fun cancel() {
        // Hiding comes first, so observers see the message hidden before they see it cancelled.
        swiped()
        isCancelledRelay.accept(true)
    }

    override fun onCleared() {
        super.onCleared()

        // The relay is not disposed, so this delayed hide still reaches dismissSingle after the
        // subscriptions below are gone.
        Handler(Looper.getMainLooper()).postDelayed({
                isDisplayedRelay.accept(false)
        }, 3000)

        disposable.dispose()
    }
}

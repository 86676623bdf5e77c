/*
 * Drives a dashboard message card for one routine event preview by turning the service's preview
 * status into a style, a title, a busy flag and a set of action buttons. Status and the
 * notification flag both come from renvaViaPreviewObservable for the same descriptor, are shared
 * through replayingShare and delivered on the main thread. Style then feeds the busy flag, the
 * action list and an auto-hide timer. Visibility lives in isDisplayedRelay: it starts true,
 * returns to true on each new style, and turns false on dismiss, swipe, cancel, three seconds of
 * unchanged Success, or three seconds after onCleared. Edit taps read the routine type once and
 * route to EditRoutine.
 */
package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.ui.dashboard.message.AppMessageActionViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.ui.dashboard.message.DashboardAppMessageViewModel
import com.renlabex.common.android.ui.dashboard.message.SimpleAppMessageActionViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.content.RenvaViaActivityService
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreviewStatus
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.ui.dashboard.DashboardRoute
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RenvaViaAppMessageViewModel(private val context: Context,
                                      private val eventDescriptor: RenvaViaDescriptor,
                                      private val renvaViaService: RenvaViaActivityService,
                                      private val route: (DashboardRoute) -> Unit) : DashboardAppMessageViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    // Dismissals #################################################################################

    override val dismissSingle by lazy {
        // Lazy is needed because isDisplayedRelay is declared further down, so an eager
        // initializer would read it before assignment. The relay starts at true, so the Single
        // emits on the first false and then finishes through take(1).
        isDisplayedRelay
                .filter { !it }
                .map { Unit }
                .take(1)
                .singleOrError()
    }

    // State ######################################################################################

    private val isDisplayedRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    /**
     * Repeated accepts of the same value reach subscribers once. For example, a swipe followed by
     * a dismiss tap emits false only once.
     */
    override val isDisplayedObservable = isDisplayedRelay.distinctUntilChanged()

    /**
     * Only cancel() sets this to true, and nothing resets it.
     */
    private val isCancelledRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val isCancelledObservable: Observable<Boolean> = isCancelledRelay.distinctUntilChanged()

    override val styleObservable: Observable<AppMessageViewStyle>

    override val titleObservable: Observable<Optional<out CharSequence>>
    override val workingObservable: Observable<Boolean>

    override val actionViewModelsObservable: Observable<List<AppMessageActionViewModel>>

    /**
     * Holds the internal subscriptions made in init. All of them stop together in onCleared.
     */
    private val disposable: Disposable

    init {
        // switchMap follows only the status of the newest preview object. replayingShare keeps a
        // single upstream subscription and replays the last status to late subscribers.
        val statusObservable =
                renvaViaService.renvaViaPreviewObservable(eventDescriptor)
                        .switchMap { it.statusObservable }
                        .distinctUntilChanged()
                        .replayingShare()
                        .observeOnMain()

        // A null notificationSent counts as false. This chain subscribes to the preview source
        // separately from statusObservable.
        val notificationSentObservable: Observable<Boolean> =
                renvaViaService.renvaViaPreviewObservable(eventDescriptor)
                        .map { it.notificationSent ?: false }
                        .replayingShare()
                        .observeOnMain()

        // Each preview status maps to one style. Saved is not expected here, so it logs a warning
        // and falls back to Transient.
        styleObservable =
                statusObservable.map {
                    when (it) {
                        RenvaViaPreviewStatus.Saving -> AppMessageViewStyle.Transient
                        RenvaViaPreviewStatus.Error -> AppMessageViewStyle.Error
                        RenvaViaPreviewStatus.Completed -> AppMessageViewStyle.Success

                        RenvaViaPreviewStatus.Saved -> {
                            Timber.w("Unexpected preview status met: $it")
                            AppMessageViewStyle.Transient
                        }
                    }
                }
                        .distinctUntilChanged()
                        .replayingShare()

        // A new status is paired with the latest notification flag. A change in the flag alone
        // also re-emits the title. For example, Completed with notificationSent true selects the
        // completed-with-notification text.
        titleObservable =
                statusObservable.switchMap { status ->
                    notificationSentObservable.map { Pair(status, it) }
                }
                        .map<Optional<out CharSequence>> { (status, isNotificationSent) ->
                            when (status) {
                                RenvaViaPreviewStatus.Saving ->
                                    context.getText(R.string.saving_routine_event_message).toOptional()

                                RenvaViaPreviewStatus.Error ->
                                    context.getText(R.string.error_routine_event_message).toOptional()

                                RenvaViaPreviewStatus.Completed -> {
                                    if (isNotificationSent) context.getText(R.string.completed_routine_with_notification_event_message).toOptional()
                                    else context.getText(R.string.completed_routine_event_message).toOptional()
                                }

                                // No title is shown for the unexpected Saved status.
                                RenvaViaPreviewStatus.Saved -> {
                                    Timber.w("Unexpected preview status met: $status")
                                    Optional.empty()
                                }
                            }
                        }

        // This is true only while the style is Transient, which covers Saving and the unexpected
        // Saved case.
        workingObservable =
                styleObservable
                        .map { it == AppMessageViewStyle.Transient }
                        .distinctUntilChanged()

        // Actions ################################################################################

        val dismissActionViewModel =
                SimpleAppMessageActionViewModel(
                        title = context.getString(R.string.dashboard_dismiss_action),
                        action = { isDisplayedRelay.accept(false) }
                )
        val retryActionViewModel =
                SimpleAppMessageActionViewModel(
                        title = context.getString(R.string.retry_button),
                        action = { renvaViaService.retry(eventDescriptor) }
                )
        // Edit taps go through this relay so that the routine type lookup runs inside the Rx chain
        // subscribed in init.
        val editActionRelay = PublishRelay.create<Unit>()
        val editActionViewModel =
                SimpleAppMessageActionViewModel(
                        title = context.getString(R.string.edit_button),
                        action = { editActionRelay.accept(Unit) }
                )

        // Error offers retry and edit, while Success and Transient offer only dismiss. The same
        // action instances are reused across emissions.
        actionViewModelsObservable =
                styleObservable
                        .distinctUntilChanged()
                        .map { style ->
                            when (style) {
                                AppMessageViewStyle.Success -> listOf(dismissActionViewModel)
                                AppMessageViewStyle.Error -> listOf(retryActionViewModel, editActionViewModel)
                                AppMessageViewStyle.Transient -> listOf(dismissActionViewModel)
                            }
                        }

        // Each tap reads the current preview once via take(1). With switchMap, a second tap before
        // the first lookup resolves drops the first.
        val routineTypeObservable: Observable<RoutineTypeDescriptor> =
                editActionRelay
                        .switchMap {
                            renvaViaService.renvaViaPreviewObservable(eventDescriptor)
                                    .take(1)
                                    .map { it.routineTypeDescriptor }
                        }

        // The subscriptions below start the style pipeline as soon as the object is built. Because
        // of replayingShare, they share one upstream subscription.
        disposable = CompositeDisposable(
                // Dismissals.
                styleObservable
                        .distinctUntilChanged()
                        .subscribe {
                            // Any style change shows the card again. A card dismissed during
                            // Saving therefore reappears when the status becomes Error or
                            // Completed.
                            isDisplayedRelay.accept(true)
                        },
                styleObservable
                        .debounce(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .filter { it == AppMessageViewStyle.Success }
                        .subscribe {
                            // This runs only after a Success style has stayed unchanged for 3
                            // seconds under the main-thread debounce. A new style within that
                            // window restarts the wait.
                            isDisplayedRelay.accept(false)
                        },

                // Actions.
                routineTypeObservable
                        .observeOnMain()
                        .subscribe { routeType ->
                            route(DashboardRoute.EditRoutine(routeType, eventDescriptor))
                        }
        )
    }

    // Lifecycle ##################################################################################

    override fun swiped() {
        // A swipe hides the card in the same way as the dismiss action.
        isDisplayedRelay.accept(false)
    }

    /**
     * Hiding happens first, so subscribers see isDisplayed turn false before isCancelled turns
     * true.
     */
    override fun cancel() {
        swiped()
        isCancelledRelay.accept(true)
    }

    override fun onCleared() {
        super.onCleared()

        // The hide is posted 3000 ms later on the main looper. As a result, dismissSingle
        // completes after that delay, even though the internal subscriptions are disposed right
        // away on the next line.
        Handler(Looper.getMainLooper())
                .postDelayed({
                    isDisplayedRelay.accept(false)
                }, 3000)
        disposable.dispose()
    }
}

/*
 * Builds the dashboard's in-app message feed from the pending content stream. A scan folds Insert
 * and Delete events into a map from descriptor to message view model and shares it as
 * viewModelsObservable. Several pipelines read that map: one picks which messages to show, one
 * watches each model's display, style and cancel state and feeds dismissals back into the scan,
 * and one cancels models whose descriptors stay out of the list after a delay. A separate
 * subscription asks for notification permission while routeRequestedHasActiveObservable is true.
 */
package com.renlabex.education.android.ui.dashboard

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.diff.DiffOperation
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewModel
import com.renlabex.common.android.ui.dashboard.message.AppMessageViewStyle
import com.renlabex.common.android.ui.dashboard.message.DashboardAppMessageViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.content.ContentActivityDescriptor
import com.renlabex.education.android.data.service.content.ContentActivityService
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService
import com.renlabex.education.android.ui.dashboard.message.ChannelItemAppMessageViewModel
import com.renlabex.education.android.ui.dashboard.message.NoteAppMessageViewModel
import com.renlabex.education.android.ui.dashboard.message.RenvaViaAppMessageViewModel
import com.renlabex.education.android.ui.dashboard.message.StoryAppMessageViewModel
import com.renlabex.education.android.ui.dashboard.message.StoryUpdateAppMessageViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DashboardViewModelImpl
@Inject
constructor(
    application: Application,
    private val contentActivityService: ContentActivityService,
    private val notificationRegistrationService: NotificationRegistrationService,
) : FeatureViewModel<DashboardRoute>(
    application,
    services = listOf(
        contentActivityService,
    ),
),
    DashboardViewModel {

    // Assigned once in init. It merges newly inserted messages with re-shown ones and delivers
    // them on the main thread.
    override val showAppMessageObservable: Observable<AppMessageViewModel>

    init {
        val contentObservable = contentActivityService.pendingContentObservable

        // Turns each diff into single Insert events. An Initial result inserts every item, and a
        // ChangeSet inserts only its Add and AddAll items. For example, Add(a), Remove(b),
        // AddAll([c, d]) yields Insert(a), Insert(c), Insert(d). Removals are handled by the
        // delayed-cancel pipeline further down.
        val addMessageStateChange = contentObservable
            .map { changes ->
                when (changes) {
                    is DiffedResult.Initial -> changes.list.map { MessageStateChanged.Insert(it) }
                    is DiffedResult.ChangeSet -> changes.changes.operations.flatMap { operation ->
                        when (operation) {
                            is DiffOperation.Add -> listOf(MessageStateChanged.Insert(operation.item))
                            is DiffOperation.AddAll -> operation.items.map { MessageStateChanged.Insert(it) }
                            else -> emptyList()
                        }
                    }
                }
            }
            .flatMap { Observable.fromIterable(it) }

        // Holds the current ordered list after each diff is applied. replayingShare caches the
        // latest list, so the take(1) reads below get it at once.
        val orderedDescriptors = contentObservable
            .applyDiffToList { it }
            .replayingShare()

        // Filled by the auto-dismiss subscription below. Routing dismissals through the same scan
        // as inserts keeps every map change in one sequence.
        val dismissCommands = PublishRelay.create<ContentActivityDescriptor>()

        val deleteMessageState = dismissCommands.map { MessageStateChanged.Delete(it) }

        // The scan state pairs the descriptor map with the model to show for this step, or null.
        // The seed pair (empty map, null) is emitted first.
        val viewModelsObservable = Observable.merge(addMessageStateChange, deleteMessageState)
            .scan(
                Pair<Map<ContentActivityDescriptor, DashboardAppMessageViewModel>, DashboardAppMessageViewModel?>(
                    emptyMap(),
                    null,
                ),
            ) { viewModelsAndShow, newMessage ->
                val nextByDescriptor = viewModelsAndShow.first.toMutableMap()
                when (newMessage) {
                    is MessageStateChanged.Insert -> {
                        val descriptor = newMessage.contentActivityDescriptor
                        // A duplicate insert keeps the existing model and shows nothing.
                        if (descriptor in nextByDescriptor) {
                            return@scan Pair(nextByDescriptor, null)
                        }
                        // StoryUpdate models get no route callback. Any other descriptor type
                        // yields null, which leaves the map unchanged.
                        val messageViewModel = when (descriptor) {
                            is ContentActivityDescriptor.Story -> {
                                StoryAppMessageViewModel(
                                    context, descriptor.storyDescriptor,
                                    contentActivityService.storyActivityService,
                                    ::route,
                                )
                            }
                            is ContentActivityDescriptor.Note -> {
                                NoteAppMessageViewModel(
                                    context, descriptor.noteDescriptor,
                                    contentActivityService.noteActivityService,
                                    ::route,
                                )
                            }
                            is ContentActivityDescriptor.ChannelItem -> {
                                ChannelItemAppMessageViewModel(
                                    context, descriptor.channelItemDescriptor,
                                    contentActivityService.channelItemActivityService,
                                    ::route,
                                )
                            }
                            is ContentActivityDescriptor.RenvaVia -> {
                                RenvaViaAppMessageViewModel(
                                    context, descriptor.renvaViaDescriptor,
                                    contentActivityService.renvaViaActivityService,
                                    ::route,
                                )
                            }
                            is ContentActivityDescriptor.StoryUpdate -> {
                                StoryUpdateAppMessageViewModel(
                                    context, descriptor.storyDescriptor,
                                    contentActivityService.storyUpdateActivityService,
                                )
                            }
                            else -> null
                        }
                        // The model is registered as a stateful child before it is stored, and
                        // only when one was created.
                        if (messageViewModel != null) {
                            registerStatefulChild(messageViewModel)
                            nextByDescriptor[descriptor] = messageViewModel
                        }
                        // The second value is the stored model, or null when no type matched.
                        Pair(nextByDescriptor, nextByDescriptor[descriptor])
                    }
                    is MessageStateChanged.Delete -> {
                        // A Delete for a descriptor that is not in the map, such as a repeated
                        // dismissal, removes nothing and posts no clearing.
                        val viewModel =
                            nextByDescriptor.remove(newMessage.contentActivityDescriptor)
                        if (viewModel != null) {
                            // clearStatefulChild is posted to the main looper, so it runs later on
                            // the main thread rather than inside the scan step.
                            Handler(Looper.getMainLooper()).post {
                                clearStatefulChild(viewModel)
                            }
                        }
                        Pair(nextByDescriptor, null)
                    }
                }
            }
            .replayingShare()

        // Emits every existing message on the first update, afterwards only the newly inserted one
        val newAppMessageObservable = Observable.defer {
            // Because of defer, each subscriber gets its own flag. For the first subscriber, the
            // seed's empty map uses up the flag and shows nothing, so later steps show only their
            // single new model. A late subscriber receives the replayed latest map and is shown
            // every stored model once.
            var hasShownInitial = false
            viewModelsObservable.flatMap { (viewModels, show) ->
                if (hasShownInitial) {
                    Observable.just(show.toOptional())
                } else {
                    hasShownInitial = true
                    Observable.fromIterable(viewModels.values.map { it.toOptional() })
                }
            }.filterNull()
        }

        // Rebuilt on every map change. distinctUntilChanged then skip(1) drops each model's
        // current display state. A later change to true re-shows that model, at most once per map
        // version because of take(1).
        val reshowAppMessageObservable =
            viewModelsObservable
                .switchMap { (viewModels, _) ->
                    Observable.merge(
                        viewModels.values.map { viewModel ->
                            viewModel.isDisplayedObservable
                                .distinctUntilChanged()
                                // Ignore the current state, only later changes count
                                .skip(1)
                                .filter { it }
                                .take(1)
                                .map { viewModel }
                        },
                    )
                }

        // The map call only widens the element type to AppMessageViewModel.
        showAppMessageObservable = Observable.merge(newAppMessageObservable, reshowAppMessageObservable)
            .map<AppMessageViewModel> { it }
            .observeOnMain()

        // For each stored model, the first of two triggers sends its descriptor to
        // dismissCommands: reaching Error or Success style while not displayed, or becoming
        // cancelled. take(1) limits each model to one dismissal. switchMap restarts all of these
        // watchers whenever the map changes.
        viewModelsObservable
            .switchMap { (byDescriptor, _) ->
                val autoDismiss =
                    byDescriptor.map { (descriptor, viewModel) ->
                        val errorOrSuccessDismiss = viewModel
                            .isDisplayedObservable
                            // Don't check for an error/success until after the message has been dismissed
                            .switchMap {
                                // The empty Optional is removed by filterNull. Its only effect is
                                // to make switchMap drop the style watcher while the message is
                                // displayed.
                                if (it) {
                                    Observable.just(Optional.empty<ContentActivityDescriptor>())
                                } else {
                                    viewModel.styleObservable
                                        .filter { it == AppMessageViewStyle.Error || it == AppMessageViewStyle.Success }
                                        .map { descriptor.toOptional() }
                                }
                            }
                            .filterNull()
                        // Fires only on a true cancellation state, mapping it to this model's
                        // descriptor.
                        val cancellationDismiss = viewModel
                            .isCancelledObservable
                            .filter { it }
                            .map { descriptor }
                        Observable.merge(
                            errorOrSuccessDismiss,
                            cancellationDismiss,
                        ).take(1)
                    }
                Observable.merge(autoDismiss)
            }
            .subscribe(dismissCommands)
            .autoDispose(this)

        // This subscription keeps orderedDescriptors connected, so its cached list stays current
        // even when no removal check is reading it.
        orderedDescriptors
            .subscribe()
            .autoDispose(this)

        // Collects descriptors from Remove and RemoveRange operations. Initial results and change
        // sets without removals are filtered out before any delay is scheduled.
        contentObservable
            .map { changes ->
                when (changes) {
                    is DiffedResult.Initial -> emptyList<ContentActivityDescriptor>()
                    is DiffedResult.ChangeSet -> changes.changes.operations.flatMap { operation ->
                        when (operation) {
                            is DiffOperation.Remove -> listOf(operation.item)
                            is DiffOperation.RemoveRange -> operation.items
                            else -> emptyList()
                        }
                    }
                }
            }
            .filter { it.isNotEmpty() }
            .flatMap {
                // Each removed descriptor is checked 4 seconds later against the latest list. For
                // example, if x is removed and re-added within those 4 seconds, it is present
                // again and dropped here. If x is still absent, the next step looks it up in the
                // current map. A model that was already dismissed and deleted is skipped; any
                // other model is cancelled.
                Observable.fromIterable(it)
                    // Waits before checking the removed items
                    .delay(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    // Checks that the items have actually left the list
                    .flatMap { descriptor ->
                        orderedDescriptors
                            .take(1)
                            .filter { descriptor !in it }
                            .map { descriptor }
                    }
            }
            // Checks that the messages haven't been dismissed
            .flatMap { descriptor ->
                viewModelsObservable
                    .take(1)
                    .map { it.first[descriptor].toOptional() }
                    .filterNull()
            }
            .subscribe { viewModel ->
                viewModel.cancel()
            }
            .autoDispose(this)

        // While the flag is true, each emission of the permission-request stream becomes a
        // RequestPostNotificationsPermission route. switchMap drops that stream as soon as the
        // flag turns false.
        routeRequestedHasActiveObservable
            .switchMap { switched ->
                if (switched) {
                    notificationRegistrationService.requestPostNotificationsPermissionObservable
                } else {
                    Observable.empty()
                }
            }
            .observeOnMain()
            .subscribe {
                route(DashboardRoute.RequestPostNotificationsPermission)
            }.autoDispose(this)
    }

    // Passes the permission result straight to the registration service. This view model keeps no
    // state for it.
    override fun notificationPermissionGranted(isGranted: Boolean) {
        notificationRegistrationService.updatePostNotificationsPermission(isGranted)
    }
}

/*
 * Builds the dashboard's stream of app-message view models from the pending-content diffs. Inserts
 * taken from those diffs and deletes pushed into a relay are folded by a scan into a map from
 * descriptor to view model, paired with the model just inserted. That replayed state drives three
 * things: the stream of models to show, automatic deletes when a hidden model reaches an error or
 * success style or a model is cancelled, and delayed cancellation of content that leaves the
 * pending list. Separately, whenever routeRequestedHasActiveObservable is true, each permission
 * request from the notification service becomes a route, and the grant result is passed back
 * through notificationPermissionGranted.
 */
package renlabex.ui.dashboard

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.data.diff.DiffOperation
import renlabex.data.service.content.ContentActivityDescriptor
import renlabex.data.service.content.ContentActivityService
import renlabex.data.service.notification.registration.NotificationRegistrationService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.dashboard.message.AppMessageViewModel
import renlabex.ui.dashboard.message.AppMessageViewStyle
import renlabex.ui.dashboard.message.ChannelItemAppMessageViewModel
import renlabex.ui.dashboard.message.DashboardAppMessageViewModel
import renlabex.ui.dashboard.message.NoteAppMessageViewModel
import renlabex.ui.dashboard.message.RenvaViaAppMessageViewModel
import renlabex.ui.dashboard.message.StoryAppMessageViewModel
import renlabex.ui.dashboard.message.StoryUpdateAppMessageViewModel
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class DashboardViewModelImpl @Inject constructor(
  application: Application,
  private val contentActivityService: ContentActivityService,
  private val notificationRegistrationService: NotificationRegistrationService
) : FeatureViewModel<DashboardRoute>(application, listOf(contentActivityService)), DashboardViewModel {

  /**
   * Assigned once in init; merges first-time shows with later re-shows, cast to the interface type
   * and delivered on the main thread.
   */
  override val showAppMessageObservable: Observable<AppMessageViewModel>

  init {

    // ======================================================
    // Get a list of all the user's `pending` content
    // ======================================================
    val pendingContentObservable =
        contentActivityService.pendingContentObservable

    // Only additions become inserts. An Initial result inserts every item, and a ChangeSet keeps
    // just Add and AddAll. For example, a ChangeSet of Add(a), Remove(b), AddAll([c, d]) yields
    // Insert(a), Insert(c), Insert(d). Removals are handled by the delayed cancellation chain
    // further down.
    val insertObservable : Observable<MessageStateChanged> = pendingContentObservable
        .map { changes ->
           when(changes) {
             is DiffedResult.Initial -> changes.list.map { MessageStateChanged.Insert(it) }
             is DiffedResult.ChangeSet -> {
               changes.changes.operations.flatMap { diff ->
                 when (diff) {
                   is DiffOperation.Add -> listOf(MessageStateChanged.Insert(diff.item))
                   is DiffOperation.AddAll -> diff.items.map { MessageStateChanged.Insert(it) }
                   else -> emptyList()
                 }
               }
             }
           }
        }
      .flatMap { Observable.fromIterable(it) }

    // replayingShare caches the latest list while the bare subscription below keeps it alive, so
    // the delayed take(1) check gets the current list at once instead of starting a new upstream
    // subscription.
    val currentDiffedListObservable =
      pendingContentObservable
        .applyDiffToList { it }
        .replayingShare()

    // Fed by the auto-delete chain below; each descriptor pushed here becomes a Delete in the
    // scan.
    val deleteMessageSubject = PublishRelay.create<ContentActivityDescriptor>()
    val deleteObservable = deleteMessageSubject.map<MessageStateChanged> { MessageStateChanged.Delete(it) }

    // Merge inserts and deletes into the map of message view models
    val viewModelsAndShowObservable = Observable.merge(insertObservable, deleteObservable)
        // Scan accumulator does: `Pair<AppMessageViewModels, MaybeDashboardAppMessageViewModelThatWasJustInserted>`
        .scan(Pair<Map<ContentActivityDescriptor, DashboardAppMessageViewModel>, DashboardAppMessageViewModel?>(emptyMap(), null)) { viewModelsAndShow: Pair<Map<ContentActivityDescriptor, DashboardAppMessageViewModel>, DashboardAppMessageViewModel?>, newMessage: MessageStateChanged ->
          val (currentModels) = viewModelsAndShow
          // Copying keeps every map already emitted unchanged for downstream subscribers.
          // LinkedHashMap also preserves insertion order, so a full replay lists models in the
          // order they were inserted.
          val nextMap = LinkedHashMap(currentModels)
          when (newMessage) {
            is MessageStateChanged.Insert -> {
              // A duplicate insert returns no model to show, so the existing model is neither
              // re-registered nor shown a second time.
              if (nextMap.containsKey(newMessage.contentActivityDescriptor)) {
                return@scan Pair(nextMap, null) // We already know about this.  Do nothing
              }
              // Every descriptor subtype builds its matching view model, registers it as a
              // stateful child and stores it under the descriptor. The StoryUpdate model is the
              // only one given no route callback.
              when (val inserted = newMessage.contentActivityDescriptor) {
                is ContentActivityDescriptor.Story -> {
                  StoryAppMessageViewModel(
                      context = context,
                      storyDescriptor = inserted.storyDescriptor,
                      storiesService = contentActivityService.storyActivityService
                  ) { route(it) }.also {
                    registerStatefulChild(it)
                    nextMap[inserted] = it
                  }
                }
                is ContentActivityDescriptor.Note -> {
                  NoteAppMessageViewModel(
                      context = context,
                      noteDescriptor = inserted.noteDescriptor,
                      noteService = contentActivityService.noteActivityService
                  ) { route(it) }.also {
                    registerStatefulChild(it)
                    nextMap[inserted] = it
                  }
                }
                is ContentActivityDescriptor.ChannelItem -> {
                  ChannelItemAppMessageViewModel(
                      context = context,
                      itemDescriptor = inserted.channelItemDescriptor,
                      channelItemService = contentActivityService.channelItemActivityService,
                      route = { route(it) }
                  ).also {
                    registerStatefulChild(it)
                    nextMap[inserted] = it
                  }
                }
                is ContentActivityDescriptor.RenvaVia -> {
                  RenvaViaAppMessageViewModel(
                      context = context,
                      eventDescriptor = inserted.renvaViaDescriptor,
                      renvaViaService = contentActivityService.renvaViaActivityService,
                      route = { route(it) }
                  ).also {
                    registerStatefulChild(it)
                    nextMap[inserted] = it
                  }
                }
                is ContentActivityDescriptor.StoryUpdate -> {
                  StoryUpdateAppMessageViewModel(
                      context = context,
                      storyDescriptor = inserted.storyDescriptor,
                      storyUpdateService = contentActivityService.storyUpdateActivityService
                  ).also {
                    registerStatefulChild(it)
                    nextMap[inserted] = it
                  }
                }
              }

              // Reads back the model stored by the branch above, so the second element is the
              // model that was just created.
              return@scan Pair(nextMap, nextMap[newMessage.contentActivityDescriptor]) // Return the new view model
            }
            is MessageStateChanged.Delete -> {
              // remove returns null for an unknown descriptor, so a repeated delete leaves the map
              // as it is and clears nothing.
              nextMap.remove(newMessage.contentActivityDescriptor)?.also { removedModel ->
                // The stateful child is cleared later on the main thread
                Handler(Looper.getMainLooper()).post {
                  clearStatefulChild(removedModel)
                }
              }
              return@scan Pair(nextMap, null) // no longer displaying anything
            }
          }
        }.replayingShare()

    // The first emission shows every known model, later ones only the newly inserted model
    val newAppMessageObservable = Observable.defer {
      // defer gives each subscriber its own flag. The first state a subscriber receives, which may
      // be the replayed latest one, emits every model in the map. Later states emit only the
      // inserted model, or nothing when it is null. Example: a replayed map {a, b} emits a and b;
      // inserting c then emits c; a delete emits nothing.
      var hasSeenFirst = false
      viewModelsAndShowObservable.flatMap { (allModels, modelToDisplay) ->
        if (hasSeenFirst) {
          Observable.just(modelToDisplay.toOptional())
        } else {
          hasSeenFirst = true
          Observable.fromIterable(allModels.values.map { it.toOptional() })
        }
      }.filterNull()
    }

    // switchMap restarts these watches on every new map. Each model can therefore emit itself at
    // most once per map state, the first time its displayed flag changes to true.
    val reshowAppMessageObservable =
      viewModelsAndShowObservable.switchMap { (models) ->
        Observable.merge(models.values.map { modelToCheck ->
          modelToCheck.isDisplayedObservable
            .distinctUntilChanged()
            .skip(
                1
            ) // Ignore the current displayed state, only react to later changes
            .filter { isDisplayed -> isDisplayed }
            .take(
                1
            ) // Only one shown event is needed
            .map { modelToCheck }
        })
      }

    // Both sources emit dashboard models, so the cast only widens them to the interface type.
    showAppMessageObservable = Observable.merge(newAppMessageObservable, reshowAppMessageObservable)
        .map { conv -> conv as AppMessageViewModel }
        .observeOnMain()

    // If an error or success style arrives while a view model isn't displayed,
    // or the view model is cancelled, remove it from the map of stuff we're displaying
    viewModelsAndShowObservable.switchMap { (models) ->
        Observable.merge(models.map { (activityDescriptor, modelToCheck) ->
          val error = modelToCheck.isDisplayedObservable.switchMap { isDisplayed ->
            if (isDisplayed) {
              // While the model is displayed, this empty value is dropped by filterNull, and
              // switching to it cancels any style watch that was running while the model was
              // hidden.
              Observable.just(Optional.empty<ContentActivityDescriptor>())
            } else {
              // While the model is hidden, an Error or Success style produces its descriptor for
              // deletion.
              modelToCheck.styleObservable
                .filter { style -> style == AppMessageViewStyle.Error || style == AppMessageViewStyle.Success }
                .map { activityDescriptor.toOptional() }
            }
          }.filterNull()

          // Any true cancellation flag also produces the descriptor for deletion.
          val cancel = modelToCheck.isCancelledObservable
            .filter { it == true }
            .map { activityDescriptor }

          // take(1) sends at most one delete per model per map state. The delete then produces a
          // new map, and switchMap drops the old watches.
          Observable.merge(error, cancel).take(1)
        })
      }
      .subscribe(deleteMessageSubject)
      .autoDispose(this)

    // ======================================================
    // Keep the current list of pending content subscribed
    // ======================================================
    currentDiffedListObservable
        .subscribe()
        .autoDispose(this)

    // ======================================================
    // After 4 seconds cancel the view models of removed
    // pending content that is still not in the current list
    // ======================================================
    pendingContentObservable
        .map { changes ->
          when (changes) {
            is DiffedResult.Initial -> { emptyList<ContentActivityDescriptor>() }
            is DiffedResult.ChangeSet -> {
              // An Initial result removes nothing; only Remove and RemoveRange operations give
              // descriptors to check.
              changes.changes.operations.flatMap { diff ->
                when (diff) {
                  is DiffOperation.Remove -> listOf(diff.item)
                  is DiffOperation.RemoveRange -> diff.items
                  else -> emptyList()
                }
              }
            }
          }
        }
        .filter { !it.isEmpty() }
        .flatMap {
          // Each removed descriptor waits 4 seconds on the main thread and is then checked against
          // the latest list. If the content was added back during the wait, it is dropped and its
          // model survives.
          Observable.fromIterable(it)
              .delay(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
              .flatMap { contentActivityDescriptor ->
                  currentDiffedListObservable
                    .take(1)
                    .filter { currentList -> !currentList.contains(contentActivityDescriptor) }
                    .map { contentActivityDescriptor }
              }

        }
        .flatMap { idToCheck ->
            viewModelsAndShowObservable.take(1)
              .map { it.first[idToCheck].toOptional() }
              .filterNull()
        }
        .subscribe {
          // Cancels the model still held in the latest map for the removed descriptor; descriptors
          // with no model were already filtered out above.
          it.cancel()
        }
        .autoDispose(this)

    // switchMap drops the permission-request stream as soon as hasActive turns false, so requests
    // only become routes while it is true.
    routeRequestedHasActiveObservable
      .switchMap { hasActive ->
        if (hasActive) {
          notificationRegistrationService.requestPostNotificationsPermissionObservable
        } else {
          Observable.empty<Unit>()
        }
      }
      .observeOnMain()
      .subscribe {
        // Runs on the main thread because of observeOnMain above.
        route(DashboardRoute.RequestPostNotificationsPermission)
      }
      .autoDispose(this)
  }

  /**
   * Forwards the user's answer to the notification registration service, which issued the
   * permission request.
   */
  override fun notificationPermissionGranted(isGranted: Boolean) {
    notificationRegistrationService.updatePostNotificationsPermission(isGranted)
  }
}

/*
 * Keeps a database queue of routine event saves and turns it into uploads and previews. start
 * connects the relays to database writes: save inserts a row, retry marks a row for saving again,
 * and cancel deletes it, while an index query keeps one started upload object per listed row. The
 * public methods only push into relays, so they have an effect only while start's subscriptions
 * are live; stop disposes them and stops every upload. Pending previews come from one shared query
 * combined with the current user's short name.
 */
package renlabex.data.service.feature.routines.editor.save

import renlabex.data.api.model.entity.User
import renlabex.data.service.feature.routines.entity.RenvaViaTypeDescriptor
import renvaVia.data.RoutineConfiguration
import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import garvaRio.data.Index
import garvaRio.data.IndexErrord
import garvaRio.data.PendingRenvaViaRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.TimeZone
import renlabex.Database
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaSaveStatus
import renlabex.data.api.util.Api
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.entity.GarvaRioDescriptor
import renlabex.data.service.feature.routines.editor.entity.children
import renlabex.data.service.feature.routines.editor.entity.dynamicEventData
import renlabex.data.service.feature.routines.editor.entity.garvaRioDescriptor
import renlabex.data.service.feature.routines.editor.entity.eventType
import renlabex.data.service.feature.routines.editor.entity.routineType
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.utility.DateUtils
import renlabex.utility.extension.toCalendarLocalTZ
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import timber.log.Timber

/**
 * The result is the trimmed first name, a space, and the first letter of the trimmed last name;
 * the outer trim drops the space when either part is missing. For first name "Ana " and last name
 * " Lee" the result is "Ana L", and with no last name it is "Ana".
 */
val User.firstNameWithFirstLetterOfLastName: String
  get() = ((firstName?.trim() ?: "") + " " + (lastName?.trim()?.firstOrNull()?.toString() ?: "")).trim()

/**
 * Pairs the given event type with this configuration's own type.
 */
fun RoutineConfiguration.renvaViaTypeDescriptor(eventType: String) =
  RenvaViaTypeDescriptor(eventType, this.type)

/**
 * All database writes and query observation run on backgroundScheduler; gson is only handed on to
 * each upload.
 */
class RoutinesEventSaveServiceImpl(
  private val database: Database,
  private val api: Api,
  private val userObservable: Observable<User>,
  private val gson: Gson,
  private val backgroundScheduler: Scheduler,
) : RoutinesEventSaveService {
  // Collects the subscriptions created in start so that stop can end them together.
  private val disposable = CompositeDisposable()

  /**
   * Uploads for the events currently queued for saving.
   */
  private val eventUploadsRelay: BehaviorRelay<List<RenvaViaUpload>> =
    BehaviorRelay.createDefault(emptyList())

  // Publish relays drop values that arrive while nothing is subscribed, so save, retry and cancel
  // calls made before start or after stop are lost.
  private val requestSaveRelay: PublishRelay<Pair<RoutineCreateRequestBody, RoutinesEventSaveContext>> =
    PublishRelay.create()

  // Retry and cancel both carry event descriptors, which start resolves to queue rows before
  // writing.
  private val requestRetryRelay: PublishRelay<RenvaViaDescriptor> = PublishRelay.create()
  private val requestCancelRelay: PublishRelay<RenvaViaDescriptor> = PublishRelay.create()

  // replayingShare keeps a single query subscription for all observers and gives late subscribers
  // the latest list.
  private val rawPendingRenvaViaObservable = pendingRenvaViaObservable(
    database = database,
    userObservable = userObservable,
    scheduler = backgroundScheduler,
  ).replayingShare()

  /**
   * The map only widens the element type to RenvaViaPreview; the list contents are unchanged.
   */
  override val pendingRoutineEventsObservable: Observable<List<RenvaViaPreview>> =
    rawPendingRenvaViaObservable.map { rawPendings -> rawPendings.map { it } }

  // Must run before save, retry or cancel calls are made, because those calls act only through the
  // subscriptions created here.
  override fun start() {
    // Each index result is diffed against the one before it: the first lambda builds and starts an
    // upload for an added descriptor, the second stops the upload of a removed one, and the
    // current list of uploads goes into eventUploadsRelay.
    database.garvaRioSaveQueries.index()
      .asObservable(backgroundScheduler)
      .mapToListAdapted<Index, GarvaRioDescriptor>()
      .scanDiff()
      .applyDiffToList(
        { descriptor ->
          RenvaViaUpload(
            garvaRioDescriptor = descriptor,
            database = database,
            api = api,
            gson = gson,
            scheduler = backgroundScheduler,
          ).also { it.start() }
        },
        { upload -> upload.stop() },
      )
      .catchErrorAsDataError()
      .subscribe(eventUploadsRelay)
      .disposedBy(disposable)

    // Errored events are queued for saving again once, when the service starts
    val indexError = database.garvaRioSaveQueries.indexErrord()
      .asObservable(backgroundScheduler)
      .mapToListAdapted<IndexErrord, GarvaRioDescriptor>()
      .take(1)
      .flatMap { errors -> Observable.fromIterable(errors) }
      .catchErrorAsDataError()

    // Handles save requests by user
    requestSaveRelay
      .observeOn(backgroundScheduler)
      .subscribe { (requestBody, context) ->
        val centre: CentreDescriptor
        // Null for Create, so the inserted row carries no routine or event id.
        val routine: RenvaViaDescriptor?
        when (context) {
          is RoutinesEventSaveContext.Create -> {
            centre = context.centre
            routine = null
          }

          is RoutinesEventSaveContext.Update -> {
            centre = context.centre
            routine = context.event
          }
        }

        // Computed before the transaction; the value is stored with the row as notification_sent.
        val isSendingNotification = isSendingNotification(requestBody)
        try {
          // The row starts with status Save; a failed insert is only logged, and the subscription
          // keeps handling later requests.
          database.transaction(noEnclosing = false) {
            database.garvaRioSaveQueries.insert(
              centre_id = centre.id,
              routine_id = routine?.routineId,
              event_id = routine?.id,
              routine_type = requestBody.routineType,
              event_type = requestBody.eventType,
              status = RenvaViaSaveStatus.Save,
              request_body = requestBody,
              notification_sent = isSendingNotification,
            )
          }
        } catch (error: Throwable) {
          Timber.e(error, "Failed to request routine save")
        }
      }
      .disposedBy(disposable)

    // Lookup either associated pending routine or existing one
    val lookupGarvaRioDescriptor =
      { descriptor: RenvaViaDescriptor ->
        descriptor.garvaRioDescriptor?.let { Single.just(it.toOptional()) }
          ?: database.garvaRioSaveQueries
            .descriptorWhenEvent(descriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .map { optional ->
              optional.map { event ->
                GarvaRioDescriptor(
                  id = event.id,
                  routineId = event.routine_id,
                )
              }
            }
            .take(1)
            .singleOrError()
            .catchErrorAsDataError()
      }

    // A descriptor already linked to a queue row uses that row directly; otherwise the row
    // matching the event id is read once. Empty results are filtered out, so retrying an event
    // without a queued row does nothing. The errored rows read once at start join the same stream.
    val setRenvaViaToUploadErrord = requestRetryRelay
      .flatMapSingle { lookupGarvaRioDescriptor(it) }
      .filterNull()
      .mergeWith(indexError)

    // Handle retry requests by user & global error
    setRenvaViaToUploadErrord
      .observeOn(backgroundScheduler)
      .subscribe { garvaRioDescriptor ->
        try {
          database.transaction(noEnclosing = false) {
            // Marks the row for saving again; user retries and the start-up re-queue of errored
            // rows both go through this write.
            database.garvaRioSaveQueries.setRoutineToSave(garvaRioDescriptor.id)
          }
        } catch (error: Throwable) {
          Timber.e(error, "Failed to request save on ($garvaRioDescriptor)")
        }
      }
      .disposedBy(disposable)

    // Handle cancel requests by user
    requestCancelRelay
      .flatMapSingle { lookupGarvaRioDescriptor(it) }
      .filterNull()
      .observeOn(backgroundScheduler)
      .subscribe { garvaRioDescriptor ->
        try {
          database.transaction(noEnclosing = false) {
            // Cancelling deletes only the local queue row; no API call is made here.
            database.garvaRioSaveQueries.delete(garvaRioDescriptor.id)
          }
        } catch (error: Throwable) {
          Timber.e(error, "Failed to cancel event upload ($garvaRioDescriptor)")
        }
      }
      .disposedBy(disposable)
  }

  // Only a Boolean true counts: a missing key, false or the string "true" all give false.
  private fun isSendingNotification(requestBody: RoutineCreateRequestBody): Boolean =
    requestBody.dynamicEventData["send_absence_notification"] == true

  // Subscriptions are disposed first so the index stream creates no new uploads, then every
  // current upload is stopped and the list emptied; the !! holds because the relay was created
  // with a default value.
  override fun stop() {
    disposable.dispose()
    eventUploadsRelay.value!!.forEach { it.stop() }
    eventUploadsRelay.accept(emptyList())
  }

  // Only pushes into the relay; the insert runs on the background scheduler once start's
  // subscription receives it.
  override fun save(requestBody: RoutineCreateRequestBody, event: RoutinesEventSaveContext) {
    requestSaveRelay.accept(requestBody to event)
  }

  override fun cancel(event: RenvaViaDescriptor) {
    requestCancelRelay.accept(event)
  }

  override fun retry(event: RenvaViaDescriptor) {
    requestRetryRelay.accept(event)
  }

  // Events linked to a queue row are deleted locally by row id only; all other events are deleted
  // by event id, both locally and through the API.
  override fun delete(events: List<RenvaViaDescriptor>): Single<Unit> {
    val existingRenvaViaIds = mutableListOf<String>()
    val pendingRenvaViaIds = mutableListOf<Long>()
    for (descriptor in events) {
      val pendingRenvaViaId = descriptor.garvaRioDescriptor?.id
      // An event linked to a queue row never reaches the API delete, even if it also has an event
      // id.
      if (pendingRenvaViaId != null) {
        pendingRenvaViaIds.add(pendingRenvaViaId)
        continue
      }
      existingRenvaViaIds.add(descriptor.id)
    }

    // defer runs the database work when the Single is subscribed, on the background scheduler,
    // rather than when delete is called.
    return Single.defer {
      // One transaction removes queue rows matching either id list and local events by event id,
      // then returns the event ids that need remote deletion.
      val existingIds = database.transactionWithResult(noEnclosing = false) {
        database.garvaRioSaveQueries.deleteIn(
          editorEventIds = pendingRenvaViaIds,
          eventIds = existingRenvaViaIds,
        )
        database.renvaViaQueries.deleteIn(ids = existingRenvaViaIds)
        existingRenvaViaIds
      }
      // For events A and B with no queue row and C with one, the remote step deletes only A and B.
      Single.just(existingIds)
    }
      .subscribeOn(backgroundScheduler)
      .flatMap { eventIds ->
        val deletions = eventIds.map { eventId ->
          api.routines.delete(eventId)
            .andThen(Single.just(Unit))
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
        }
        // zip fails on an empty list, so nothing to delete remotely counts as success
        if (deletions.isEmpty()) Single.just(Unit) else Single.zip(deletions) { }
      }
      .catchErrorAsDataError()
  }

  // Filters the shared pending list to one centre and to events whose occurrence falls on the same
  // calendar day as date in timeZone, so two instants on either side of midnight there count as
  // different days.
  override fun pendingRenvaViaPreviewsObservable(
    descriptor: CentreDescriptor,
    date: Date,
    timeZone: TimeZone,
  ): Observable<List<RenvaViaPreview>> {
    return pendingRoutineEventsObservable
      .map { events ->
        events.filter { event ->
          event.centreDescriptor == descriptor &&
            DateUtils.isSameDay(
              event.occurredAt.toCalendarLocalTZ(timeZone),
              date.toCalendarLocalTZ(timeZone),
            )
        }
      }
  }

  companion object {
    /**
     * Each pending row expands into one preview per child descriptor of its request body, each
     * labelled with the current user's short name.
     */
    fun pendingRenvaViaObservable(
      database: Database,
      userObservable: Observable<User>,
      scheduler: Scheduler,
    ): Observable<List<ConcretePendingRenvaViaPreview>> {
      // asObservable emits a fresh result whenever the query's tables change.
      val pendingInfos = database.garvaRioSaveQueries
        .pendingRenvaViaRequestInfo()
        .asObservable(scheduler)
        .mapToListAdapted<PendingRenvaViaRequestInfo, PendingRenvaViaRequestInfoResolved>()
      // The empty start value lets combineLatest emit as soon as a user name arrives, before the
      // first query result; distinctUntilChanged skips user updates that leave the short name
      // unchanged.
      return Observable.combineLatest(
        pendingInfos.startWith(Observable.just(emptyList())),
        userObservable.map(User::firstNameWithFirstLetterOfLastName).distinctUntilChanged(),
        BiFunction { infos: List<PendingRenvaViaRequestInfoResolved>, userName: String ->
          infos.flatMap { info ->
            info.information.request_body.children.map { descriptor ->
              ConcretePendingRenvaViaPreview.from(info, descriptor, userName)
            }
          }
        },
      )
        .catchErrorAsDataError()
    }
  }
}

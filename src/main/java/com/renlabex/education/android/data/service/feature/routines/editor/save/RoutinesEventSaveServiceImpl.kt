/*
 * Queues routine saves, retries and cancels as rows in the garvaRioSaveQueries tables and keeps
 * one RenvaViaUpload per row of the index query. The public save, retry and cancel calls only push
 * values into relays, and start subscribes those relays and writes the matching rows inside
 * database transactions. start must run before those calls take effect, because values pushed into
 * a PublishRelay with no subscriber are lost. The pending-preview streams read from the database,
 * combined with the current user id. stop disposes every subscription made by start and stops all
 * live uploads.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getGarvaRioDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getDynamicEventData
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import garvaRio.data.Index
import garvaRio.data.IndexErrord
import garvaRio.data.PendingRenvaViaRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

class RoutinesEventSaveServiceImpl(
    val database: Database,
    private val api: Api,
    private val userObservable: Observable<User>,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : RoutinesEventSaveService {
    /**
     * Holds every subscription made in start. Once stop disposes it, anything added later is
     * disposed at once, so start does not work again after stop.
     */
    private val disposable = CompositeDisposable()

    /**
     * replayingShare lets all subscribers share one database query and hands the latest list to
     * late subscribers.
     */
    private val raw: Observable<List<ConcretePendingRenvaViaPreview>> = pendingRenvaViaObservable(database, userObservable, backgroundScheduler).replayingShare()

    /**
     * Starts with an empty list so that stop can read value with !! even if start never ran.
     */
    private val eventUploadsRelay = BehaviorRelay.createDefault(emptyList<RenvaViaUpload>())

    /**
     * Save requests pair the body with its context so the subscriber in start can choose a centre
     * and an optional edited event.
     */
    private val requestSaveRelay = PublishRelay.create<Pair<RoutineCreateRequestBody, RoutinesEventSaveContext>>()
    private val requestRetryRelay = PublishRelay.create<RenvaViaDescriptor>()
    private val requestCancelRelay = PublishRelay.create<RenvaViaDescriptor>()

    /**
     * Keeps only the preview of each pending entry, in the same order.
     */
    override val pendingRoutineEventsObservable: Observable<List<RenvaViaPreview>> = raw
        .map {
            it.map { c -> c.preview }
        }

    override fun start() {
        // Each index snapshot is diffed against the previous one. The first lambda builds and
        // starts an upload, and the second stops one, so the relay always holds the current live
        // uploads.
        database.garvaRioSaveQueries
            .index()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<Index, GarvaRioDescriptor>()
            .scanDiff()
            .applyDiffToList(
                {
                    RenvaViaUpload(it, database, api, gson, backgroundScheduler).also {
                        it.start()
                    }
                },
                { it.stop() }
            )
            .catchErrorAsDataError()
            .subscribe(eventUploadsRelay)
            .disposedBy(disposable)

        // Uploads that failed previously are requested again once, when the service starts
        val errord = database.garvaRioSaveQueries
            .indexErrord()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<IndexErrord, GarvaRioDescriptor>()
            .take(1)
            .flatMap { Observable.fromIterable(it) }
            .catchErrorAsDataError()

        // Turns each save request into a new index row. A Create context stores a null edited
        // local_id, and an Update stores the local_id of the edited event.
        requestSaveRelay
            .observeOn(backgroundScheduler)
            .subscribe {
                val context = it.second

                val centre: CentreDescriptor
                val editing: RenvaViaDescriptor?

                when (context) {
                    is RoutinesEventSaveContext.Create -> {
                        centre = context.centre
                        editing = null
                    }

                    is RoutinesEventSaveContext.Update -> {
                        centre = context.centre
                        editing = context.event
                    }
                }

                // The flag is computed before the transaction, so the transaction only does
                // database work.
                val isSendingNotification = isSendingNotification(it.first)

                try {
                    database.transaction {
                        // The id is read and then used by the insert in the same transaction.
                        val descriptor = database.garvaRioSaveQueries.nextId().executeAsOne()

                        database.garvaRioSaveQueries.index(
                            descriptor,
                            false,
                            centre.centreId.toLong(),
                            it.first,
                            editing?.local_id,
                            isSendingNotification
                        )
                    }
                } catch (t: Throwable) {
                    // Catching here means a failed request is only logged, and the subscription is
                    // not ended by an exception thrown from the lambda.
                    Timber.e(t, "Failed to request routine save")
                }
            }
            .disposedBy(disposable)

        // Resolves an event to its editor descriptor. If the event already carries one, it is used
        // directly. Otherwise the row is looked up by event id, and only the first result is
        // taken. An empty Optional means no queued row matches.
        val renvaViaDescriptorToEditorDescriptor: (RenvaViaDescriptor) -> Single<Optional<GarvaRioDescriptor>> = { eventDescriptor ->
            val editorDescriptor = getGarvaRioDescriptor(eventDescriptor)
            if (editorDescriptor != null) {
                Single.just(editorDescriptor.toOptional())
            } else {
                database
                    .garvaRioSaveQueries
                    .descriptorWhenEvent(eventDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { optional -> optional.toNullable()?.let { GarvaRioDescriptor(it) }.toOptional() }
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()
            }
        }

        // Unmatched retries reach filterNull below and are dropped.
        val retry = requestRetryRelay
            .flatMapSingle(renvaViaDescriptorToEditorDescriptor)

        // Errored rows from the startup snapshot and explicit retries both go through the same
        // indexRequestSave path.
        val combined = Observable.merge(
            retry.filterNull(),
            errord
        )

        combined
            .observeOn(backgroundScheduler)
            .subscribe { uploadId ->
                try {
                    database.transaction {
                        database.garvaRioSaveQueries.indexRequestSave(uploadId)
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to request save on (${uploadId})")
                }
            }
            .disposedBy(disposable)

        // Cancels resolve the same way as retries. Events with no queued row are dropped before
        // any transaction runs.
        requestCancelRelay
            .flatMapSingle(renvaViaDescriptorToEditorDescriptor)
            .filterNull()
            .observeOn(backgroundScheduler)
            .subscribe { uploadId ->
                try {
                    database.transaction {
                        database.garvaRioSaveQueries.indexCancel(uploadId)
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to cancel event upload (${uploadId})")
                }
            }
            .disposedBy(disposable)
    }

    /**
     * Returns true only when send_absence_notification holds Boolean true. A missing key or any
     * other value gives false.
     */
    private fun isSendingNotification(requestBody: RoutineCreateRequestBody): Boolean {
        val additionalData = getDynamicEventData(requestBody)
        return additionalData["send_absence_notification"] == true
    }

    /**
     * Disposing first stops the index stream from starting new uploads before the existing uploads
     * are stopped and the relay is cleared.
     */
    override fun stop() {
        disposable.dispose()
        eventUploadsRelay.value!!.forEach { it.stop() }
        eventUploadsRelay.accept(emptyList())
    }

    override fun save(requestBody: RoutineCreateRequestBody, event: RoutinesEventSaveContext) {
        requestSaveRelay.accept(requestBody to event)
    }

    override fun cancel(event: RenvaViaDescriptor) {
        requestCancelRelay.accept(event)
    }

    override fun retry(event: RenvaViaDescriptor) {
        requestRetryRelay.accept(event)
    }

    /**
     * Events with an editor descriptor are removed locally by local id. The others are treated as
     * remote and deleted by their id.
     */
    override fun delete(events: List<RenvaViaDescriptor>): Single<Unit> {

        val descriptors = mutableListOf<String>()
        val locals = mutableListOf<Long>()

        events.forEach {
            val description = getGarvaRioDescriptor(it)
            if (description == null) {
                descriptors.add(it.id)
            } else {
                locals.add(description.id)
            }
        }

        // defer delays the database work until subscription, so it runs on backgroundScheduler.
        return Single.defer {
            val t = database.transactionWithResult {
                locals.forEach {
                    database.garvaRioSaveQueries.indexMarkImmediateCancelWhenDescriptor(it)
                }
                // The result joins the ids returned by the query with the remote ids. For example,
                // events A (local 5) and B (no local) give locals [5] and descriptors [B.id], so
                // the list is the query's ids plus B.id.
                database.garvaRioSaveQueries.andIndexDeleteImmediateCancel().executeAsList()
                    .plus(
                        descriptors
                    )
            }

            Single.just(t)
        }
            .subscribeOn(backgroundScheduler)
            .flatMap {
                // The empty case is handled separately because Single.zip over an empty list
                // signals NoSuchElementException instead of a value. A non-empty zip fails as soon
                // as any delete call fails.
                if (it.isEmpty()) Single.just(Unit) else Single.zip(it.map {
                    api
                        .routines
                        .delete(it)
                        .andThen(Single.just(Unit))
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                },
                    {
                        Unit
                    })
            }
            .catchErrorAsDataError()
    }

    /**
     * Each pending preview is wrapped in a CentreDateRenvaViaHandler for the given centre, date
     * and time zone.
     */
    override fun pendingRenvaViaPreviewsObservable(
        descriptor: CentreDescriptor,
        date: Date,
        timeZone: TimeZone,
    ): Observable<List<RenvaViaPreview>> {
        return pendingRoutineEventsObservable
            .map {
                it.mapNotNull {
                    val handler = CentreDateRenvaViaHandler(
                        date,
                        timeZone,
                        descriptor,
                        it,
                    )

                    // Previews whose transformed value is not a RenvaViaPreview are dropped
                    // from the list.
                    handler.transformed as? RenvaViaPreview
                }
            }
    }

    companion object {
        /**
         * Builds the pending list from the database, re-emitting whenever the query or the user id
         * changes.
         */
        fun pendingRenvaViaObservable(database: Database, userObservable: Observable<User>, scheduler: Scheduler): Observable<List<ConcretePendingRenvaViaPreview>> {
            val previews = database.garvaRioSaveQueries
                .pendingRenvaViaRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingRenvaViaRequestInfo, PendingRenvaViaRequestInfoResolved>()

            val users = userObservable
                .map { it.id }
                .distinctUntilChanged()

            // startWith makes the first emission an empty list once a user id arrives, even before
            // the query emits. The user value itself is ignored, and distinctUntilChanged means
            // only a change of id re-emits the list.
            val outs = Observable.combineLatest(
                previews.startWith(Observable.just(emptyList())),
                users,
                { previews, _ ->
                    previews
                }
            )

            return outs.catchErrorAsDataError()
        }
    }
}

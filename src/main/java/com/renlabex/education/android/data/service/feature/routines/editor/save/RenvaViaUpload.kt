/*
 * Watches one saved-routine row in the local database, keyed by the descriptor's id, and moves it
 * through upload, local apply and cancellation. start builds one shared stream of the row's status
 * and hangs three subscriptions on it. Save reads the row once, calls the API and rewrites the row
 * as Complete with the returned routines. Complete copies children and events into local tables
 * and deletes the row, and Cancel deletes it. Failures mark the row Error, and stop disposes
 * everything; start and stop each return early when already in the wanted state, under the
 * instance lock.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.google.gson.Gson
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RenvaViaSaveStatus
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptorConvertible
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getUpdateRequestBody
import com.renlabex.education.android.data.service.feature.routines.state.renvaViaRow
import garvaRio.data.GarvaRioSave
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Upload or cancel any saved routine events for this descriptor, if it's able to */
class RenvaViaUpload(
    override val garvaRioDescriptor: GarvaRioDescriptor,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val scheduler: Scheduler,
) : Service, GarvaRioDescriptorConvertible {

    /**
     * Starts true so the first start call proceeds; Volatile lets callers outside the lock read
     * the current value.
     */
    @Volatile
    override var isStopped: Boolean = true

    /**
     * Replaced on every start because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var dispose = CompositeDisposable()

    override fun start() {
        synchronized(this) {
            if (!isStopped) return
            isStopped = false

            dispose.dispose()
            dispose = CompositeDisposable()

            // Re-emits the status whenever the query re-runs and drops empty results once the row
            // is gone; replayingShare lets all three subscribers share one query and hands the
            // latest status to each.
            val save = database.garvaRioSaveQueries
                .status(garvaRioDescriptor.id).asObservable(scheduler)
                .mapToOptional().filterNull()
                .catchErrorAsDataError()
                .replayingShare()

            // take(1) plus singleOrError turns the live query into a one-shot read of the first
            // non-empty row, so each subscribing branch works on a single snapshot.
            val create = database.garvaRioSaveQueries
                .row(garvaRioDescriptor.id).asObservable(scheduler).mapToList()
                .map { it.firstOrNull().toOptional() }.filterNull()
                .take(1)
                .singleOrError()
                .catchErrorAsDataError()

            // Writing the status makes the status query re-run, which feeds the new value back
            // into save.
            fun updateStatus(status: RenvaViaSaveStatus) {
                database.transaction {
                    database.garvaRioSaveQueries.updateStatus(status, garvaRioDescriptor.id)
                }
            }

            // Error matches none of the three branches, so the row stays idle until something else
            // changes its status; the inner catch keeps a failed write from escaping the
            // subscriber.
            fun errorHandler(error: Throwable) {
                try {
                    updateStatus(RenvaViaSaveStatus.Error)
                } catch (inner: Throwable) {
                    Timber.e(inner, "Something went very wrong writing an error to the db")
                }
            }

            // Handle going from new routine to save
            save
                .switchMap { if (it != RenvaViaSaveStatus.Save) Observable.empty() else create.flatMap { save ->
                    val eventId = save.event_id
                    val routineId = save.routine_id
                    // Both ids present means the routine already exists remotely and gets one
                    // update, whose single routine is wrapped in a list; otherwise bulkCreate
                    // returns the list itself.
                    if (eventId != null && routineId != null) {
                        api.routines.update(eventId, save.request_body.getUpdateRequestBody())
                            .subscribeOn(scheduler).observeOn(scheduler)
                            .map { save to listOf(it.dailyRoutine) }
                    } else {
                        api.routines
                            .bulkCreate(save.centre_id, save.request_body)
                            .subscribeOn(scheduler).observeOn(scheduler)
                            .map { save to it.dailyRoutines }
                    }
                }.toObservable().catchErrorAsDataError().onErrorResumeNext {
                    Timber.e(it, "Failed to save renvaVia")
                    errorHandler(it)
                    Observable.empty()
                } }
                .subscribe { (save, routines) -> try {
                    // Rewriting the row with status Complete and the returned routines re-triggers
                    // the status query and so starts the Complete branch below.
                    database.transaction {
                        database.garvaRioSaveQueries.insertWithId(
                            GarvaRioSave(
                                save.id, save.centre_id, save.routine_id, save.event_id, save.routine_type,
                                save.event_type, RenvaViaSaveStatus.Complete, save.request_body, routines,
                                save.notification_sent
                            )
                        )
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to update status from save renvaVia")
                    errorHandler(e)
                } }
                .disposedBy(dispose)

            // mutexHold is set on the first run and never cleared, so the apply step runs at most
            // once per start even if the debounced stream fires again before the delete lands.
            val mutex = Any()
            var mutexHold = false
            // debounce collapses status bursts within 100 ms into one read of the row.
            save
                .switchMap { if (it != RenvaViaSaveStatus.Complete) Observable.empty() else create.toObservable() }
                .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                .subscribe { info -> synchronized(mutex) { if (mutexHold) return@subscribe; mutexHold = true ; try {
                    database.transaction {
                        // With null saved_routines nothing is copied and only the save row is
                        // deleted.
                        info.saved_routines?.let { routines ->
                            val children = mutableMapOf<ChildDescriptor, Child>()
                            val events = mutableListOf<renvaVia.data.RenvaVia>()

                            // Children are keyed by id, so two routines for the same child give
                            // one child insert but keep both routines' events.
                            routines.forEach { routine ->
                                children[ChildDescriptor(routine.child.id())] = routine.child
                                events += routine.events.map { it.renvaViaRow(routine, gson) }
                            }

                            // Uses the first routine's centreId and date, with the ids and child
                            // ids of every collected event.
                            routines.firstOrNull()?.let {
                                database.renvaViaQueries.deleteInComplex(
                                    it.centreId,
                                    it.date,
                                    events.map { it.id },
                                    events.map { it.child_id }
                                )
                            }

                            children.values.forEach { database.childQueries.insert(it.getChildRow()) }
                            events.forEach { database.renvaViaQueries.upsert(it) }
                        }

                        // Once the row is deleted the status query is empty, filterNull drops it,
                        // and no branch fires again.
                        database.garvaRioSaveQueries.delete(garvaRioDescriptor.id)
                    }
                } catch (e: Throwable) { Timber.e(e, "Failed to complete post save (${info.id}, ${info.routine_id})") } } }
                .disposedBy(dispose)

            // take(1) makes only the first Cancel delete the row and then ends this subscription.
            save
                .filter { it == RenvaViaSaveStatus.Cancel }
                .take(1)
                .subscribe {
                    try {
                        database.transaction {
                            database.garvaRioSaveQueries.delete(garvaRioDescriptor.id)
                        }
                    } catch (e: Throwable) { Timber.w(e, "Failed to cancel renvaVia save") }
                }
                .disposedBy(dispose)
        }
    }

    /**
     * Disposing cancels any pending upload or apply; a later start builds fresh streams.
     */
    override fun stop() {
        synchronized(this) {
            if (isStopped) return
            isStopped = true
            dispose.dispose()
        }
    }
}

/*
 * RenvaViaUpload drives one save record, keyed by garvaRioDescriptor.id, through the statuses
 * stored in its database row. start() builds three subscriptions on one shared stream of that
 * status. On Save, it loads the row, calls the routines API, and writes the row back as Complete
 * with the returned routines. On Complete, it copies those routines' events and children into
 * local tables and deletes the save row. On Cancel, it deletes the row. Other code moves the
 * process along by writing the status, and stop() disposes every subscription until the next
 * start().
 */
package renlabex.data.service.feature.routines.editor.save

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare

import garvaRio.data.GarvaRioSave

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import renlabex.Database
import renlabex.data.api.entity.RenvaViaSaveStatus
import renlabex.data.api.entity.childRow
import renlabex.data.api.model.entity.Child
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.routines.editor.entity.GarvaRioDescriptor
import renlabex.data.service.feature.routines.editor.entity.GarvaRioDescriptorConvertible
import renlabex.data.service.feature.routines.editor.entity.updateRequestBody
import renlabex.data.service.feature.routines.state.renvaViaRow
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

import timber.log.Timber

/**
 * All database observation and network work runs on the injected scheduler, and every query is
 * scoped to garvaRioDescriptor.id.
 */
class RenvaViaUpload(
    override val garvaRioDescriptor: GarvaRioDescriptor,
    private val database: Database,
    private val api: Api,
    private val gson: Gson,
    private val scheduler: Scheduler)
    : Service, GarvaRioDescriptorConvertible {

    /**
     * It starts as true so that the first start() builds the pipelines. It is volatile so that
     * reads outside the lock see the latest value.
     */
    @Volatile
    override var isStopped: Boolean = true

    /**
     * This is replaced on each start because a disposed CompositeDisposable also disposes anything
     * added to it later.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    override fun start() {
        // start() and stop() lock the same monitor, so the check-and-set on isStopped cannot let
        // two concurrent starts build duplicate pipelines.
        synchronized(this) {
            if (isStopped) {
                isStopped = false
                disposable.dispose()
                disposable = CompositeDisposable()

                // It emits the row's status each time it changes and skips emissions while no row
                // exists, such as after a delete. distinctUntilChanged keeps a rewrite of the same
                // status from repeating a network call. replayingShare lets all three subscribers
                // share one query and hands the latest status to each of them.
                val statusCheck = database.garvaRioSaveQueries
                    .status(garvaRioDescriptor.id)
                    .asObservable(scheduler)
                    .mapToOptional()
                    .filterNull()
                    .distinctUntilChanged()
                    .catchErrorAsDataError()
                    .replayingShare()

                // This is a one-shot Single of the current row: it waits until a row exists, takes
                // the first one, and completes.
                val persisted = database.garvaRioSaveQueries
                    .row(garvaRioDescriptor.id)
                    .asObservable(scheduler)
                    .mapToList()
                    .map { it.firstOrNull().toOptional() }
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()

                val updateStatus = { status: RenvaViaSaveStatus ->
                    database.transaction {
                        database.garvaRioSaveQueries.updateStatus(status, garvaRioDescriptor.id)
                    }
                }

                // The error handler swallows any failure while writing the Error status, so the
                // error path itself can never throw into the stream.
                val errorHandler = { _: Throwable ->
                    try {
                        updateStatus(RenvaViaSaveStatus.Error)
                    } catch (error: Throwable) {
                        Timber.e(error, "Something went very wrong writing an error to the db")
                    }
                }

                statusCheck.switchMap { status: RenvaViaSaveStatus ->
                        when (status) {
                            // Only Save triggers a network call; switchMap drops an in-flight
                            // request if the status changes before it returns, so a Cancel or a
                            // different status abandons the earlier result.
                            RenvaViaSaveStatus.Save -> persisted
                                .flatMap { garvaRioSave ->
                                    garvaRioSave.event_id?.takeIf {
                                        // The update path needs both event_id and routine_id. For
                                        // example, event_id 5 with routine_id null falls through
                                        // to bulkCreate, as does a null event_id.
                                        garvaRioSave.routine_id != null
                                    }?.let { event_id ->
                                        api.routines
                                            .update(event_id, garvaRioSave.request_body.updateRequestBody)
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { garvaRioSave to listOf(it.dailyRoutine) }
                                    } ?: run {
                                        // Both branches yield the row paired with a list of
                                        // routines, so the update branch wraps its single
                                        // dailyRoutine in a list.
                                        api.routines
                                            .bulkCreate(
                                                centreId = garvaRioSave.centre_id,
                                                body = garvaRioSave.request_body
                                            )
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { garvaRioSave to it.dailyRoutines }
                                    }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .onErrorResumeNext { error ->
                                    Timber.e(error, "Failed to save renvaVia")
                                    // Completing empty keeps the outer status stream alive after a
                                    // failure. A later change from Error back to Save passes
                                    // distinctUntilChanged and runs the request again.
                                    errorHandler(error)
                                    Observable.empty()
                                }
                            else -> Observable.empty()
                        }
                    }
                    .subscribe({ (garvaRioSave, savedRoutines) ->
                        try {
                            // The whole row is rewritten with status Complete and the saved
                            // routines. That status change is what fires the completion pipeline
                            // below.
                            database.transaction(noEnclosing = false) {
                                database.garvaRioSaveQueries.insertWithId(
                                    GarvaRioSave(
                                        garvaRioSave.id,
                                        garvaRioSave.centre_id,
                                        garvaRioSave.routine_id,
                                        garvaRioSave.event_id,
                                        garvaRioSave.routine_type,
                                        garvaRioSave.event_type,
                                        RenvaViaSaveStatus.Complete,
                                        garvaRioSave.request_body,
                                        savedRoutines,
                                        garvaRioSave.notification_sent
                                    )
                                )
                            }
                        } catch (error: Throwable) {
                            Timber.e(error, "Failed to update status from save renvaVia")
                            // A failed write-back marks the row as Error instead of leaving it as
                            // Save.
                            errorHandler(error)
                        }
                    })
                    .disposedBy(disposable)

                // Ensures the post-save completion is only handled once
                val completionLock = Any()
                // This flag is local to this start() call, so a stop followed by a start can
                // process a Complete row again.
                var hasCompleted = false
                // The 100 ms debounce waits for Complete emissions to settle before handling the
                // latest row.
                statusCheck
                    .switchMap { status: RenvaViaSaveStatus ->
                        when (status) {
                            RenvaViaSaveStatus.Complete -> persisted.toObservable()
                            else -> Observable.empty()
                        }
                    }
                    .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe { garvaRioSave ->
                        synchronized(completionLock) {
                            // The flag is set before the transaction, so a failed transaction is
                            // not retried within this run.
                            if (!hasCompleted) {
                                hasCompleted = true
                                // When saved_routines is null, the transaction only deletes the
                                // save row.
                                val savedRoutineEvents = garvaRioSave.saved_routines
                                try {
                                    database.transaction(false) {
                                        savedRoutineEvents?.apply {
                                            // Keying by ChildDescriptor removes duplicate
                                            // children, and a later routine's child object
                                            // replaces an earlier one with the same id.
                                            val childrenByChildDescriptor =
                                                mutableMapOf<ChildDescriptor, Child>()
                                            // Each saved routine's events become renvaVia rows.
                                            // deleteInComplex then receives the first routine's
                                            // centreId and date, the new row ids as not_in_ids,
                                            // and their child ids.
                                            savedRoutineEvents
                                                .flatMap { savedRenvaVia ->
                                                    savedRenvaVia.let { savedRenvaVia ->
                                                        childrenByChildDescriptor[
                                                            ChildDescriptor(
                                                                savedRenvaVia.child.id
                                                            )] = savedRenvaVia.child
                                                        savedRenvaVia.events
                                                            .map {
                                                                it.renvaViaRow(
                                                                    savedRenvaVia,
                                                                    gson
                                                                )
                                                            }
                                                    }
                                                }
                                                .let { routineEvents ->
                                                    savedRoutineEvents
                                                        .firstOrNull()
                                                        ?.let { savedRenvaVia ->
                                                            database.renvaViaQueries
                                                                .deleteInComplex(
                                                                    centre_id = savedRenvaVia.centreId,
                                                                    date = savedRenvaVia.date,
                                                                    not_in_ids = routineEvents.map { it.id },
                                                                    child_ids = routineEvents.map { it.child_id }
                                                                )
                                                        }
                                                    // Each distinct child is inserted once, before any
                                                    // event rows are upserted.
                                                    childrenByChildDescriptor.values
                                                        .forEach { child ->
                                                            database.childQueries
                                                                .insert(child.childRow)
                                                        }
                                                    routineEvents
                                                        .forEach {
                                                            database.renvaViaQueries.upsert(it)
                                                        }
                                                }
                                        }

                                        // Deleting the save row in the same transaction means it
                                        // only disappears if every write above succeeded. Once it
                                        // is gone, statusCheck stops emitting for this record.
                                        database.garvaRioSaveQueries.delete(garvaRioDescriptor.id)
                                    }
                                } catch (error: Throwable) {
                                    // This failure is only logged. The status stays Complete and
                                    // the row remains.
                                    Timber.e(
                                        error,
                                        "Failed to complete post save (${garvaRioSave.id}, ${garvaRioSave.routine_id})"
                                    )
                                }
                            }
                        }
                    }
                    .disposedBy(disposable)

                // The first Cancel status in each run deletes the row. The same status also makes
                // the Save switchMap drop any request still in flight.
                statusCheck
                    .filter { it == RenvaViaSaveStatus.Cancel }
                    .take(1)
                    .subscribe {
                        try {
                            database.transaction(false) {
                                database.garvaRioSaveQueries.delete(garvaRioDescriptor.id)
                            }
                        } catch (error: Throwable) {
                            Timber.w(error, "Failed to cancel renvaVia save")
                        }
                    }
                    .disposedBy(disposable)
            }
        }
    }

    /**
     * Stopping disposes all three subscriptions at once and leaves the database row untouched.
     */
    override fun stop() {
        synchronized(this) {
            if (!isStopped) {
                isStopped = true
                disposable.dispose()
            }
        }
    }

}

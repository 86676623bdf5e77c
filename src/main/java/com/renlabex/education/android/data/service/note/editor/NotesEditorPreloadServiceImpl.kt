/*
 * Prepares a running NotesEditorService for one editing session, backed by an EvmeMex row. For a
 * create type, the row is seeded from the active session's user and centre. For an edit type, an
 * existing row for the note is reused; otherwise the stored note is copied, and if it is not
 * stored it is first fetched from the server. The load pipeline built in onStart() runs only when
 * refresh() emits, takes a single descriptor, then starts the service and publishes it through the
 * editor relay. A shared ActivityIndicator feeds the working stream, failures go to the error
 * relay, discard() deletes the row and onStop() stops and clears the held service.
 */
package com.renlabex.education.android.data.service.note.editor

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.RenlabexUseCase
import com.renlabex.common.android.data.service.RenlabexUseCaseError
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.executeAsOneOrNullAdapted
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexRow
import com.renlabex.education.android.data.service.note.editor.entity.NoteDetailRequestInfo
import com.renlabex.education.android.data.service.note.editor.entity.evmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.row
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair
import kotlin.Triple
import note.data.NoteDetail
import timber.log.Timber

/**
 * The type decides which load pipeline onStart() wires up. The factory builds one editor service
 * per EvmeMex descriptor. Disk and database work runs on the background scheduler.
 */
internal class NotesEditorPreloadServiceImpl(
    private val type: NoteEditorType,
    private val notesEditorServiceFactory: NotesEditorService.Factory,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    NotesEditorPreloadService {

    /**
     * Both load pipelines report through trackActivity on this indicator, and it is also what
     * filterNoActivity is given, so one indicator drives the working stream and gates refreshes.
     */
    private val activityIndicator = ActivityIndicator()

    /**
     * Starts as an empty Optional, so its value is set from construction on, which every `value!!`
     * read below depends on; an empty Optional means no editor service is held.
     */
    private val notesEditorServiceRelay =
        BehaviorRelay.createDefault<Optional<NotesEditorService>>(Optional.empty())

    /**
     * Each discard() emission starts one lookup-and-delete pass in the subscription set up in
     * onStart().
     */
    private val discardEvmeMexRelay = PublishRelay.create<Unit>()
    /**
     * Holds the last load error; it is cleared at the start of every refresh and again in
     * onStop().
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Emitted by refresh(); only these emissions start a load, so nothing is created or copied
     * until refresh() is called.
     */
    private val resolveEvmeMexRelay = PublishRelay.create<Unit>()

    /**
     * Only non-null sessions pass, so every pipeline below waits until a session is active.
     */
    private val sessionObservable =
        sessionService.activeEducationSessionObservable.filterNull()

    private val workingObservable = activityIndicator.asObservable()
    private val errorObservable = errorRelay
    /**
     * filterNull drops the empty Optional, so subscribers only ever see a started service;
     * replayingShare replays the latest service to late subscribers.
     */
    private val editorServiceObservable =
        notesEditorServiceRelay.filterNull().replayingShare()

    override fun getEditorServiceObservable(): Observable<NotesEditorService> {
        return editorServiceObservable
    }

    override fun getWorkingObservable(): Observable<Boolean> {
        return workingObservable
    }

    override fun getErrorObservable(): Observable<Optional<DataError>> {
        return errorObservable
    }

    /**
     * The load pipeline for the type is wired before discard handling; both subscriptions are tied
     * to this service's lifetime through autoDispose.
     */
    override fun onStart() {
        when (type) {
            NoteEditorType.Create -> create()
            is NoteEditorType.ContextualCreate -> contextualCreate(
                type.classroomDescriptor,
                type.childDescriptor
            )
            is NoteEditorType.Edit -> edit(type.noteDescriptor)
        }

        // Each discard takes one snapshot of the held service and the session, because of take(1);
        // a newer discard replaces a snapshot still pending through switchMap.
        discardEvmeMexRelay.switchMap {
            Observable.combineLatest(
                notesEditorServiceRelay,
                sessionObservable,
                BiFunction { editorService, session ->
                    Pair(editorService.unwrap()?.evmeMexDescriptor, session)
                }
            ).take(1)
        }.subscribe { (serviceEvmeMexDescriptor, session) ->
            @Suppress("CascadeIf")
            val evmeMexDescriptor =
                // editor note of the running editor service
                if (serviceEvmeMexDescriptor != null) {
                    // A running editor service already knows its row.
                    serviceEvmeMexDescriptor
                    // row may already exist for this note but no service has been created yet
                } else if (type is NoteEditorType.Edit) {
                    // A read failure is logged and treated as nothing to discard.
                    try {
                        EvmeMexDescriptor.row(session.database, type.noteDescriptor)
                    } catch (e: Exception) {
                        Timber.e(e, "Database error trying to read editor note descriptor row")
                        null
                    }
                } else {
                    null
                }

            // For a create type with no service yet, no row exists, so nothing is cancelled or
            // deleted.
            if (evmeMexDescriptor == null) return@subscribe

            session.notesSaveService.cancel(evmeMexDescriptor)

            // A failed delete is only logged and never reaches errorRelay, so discard does not
            // change the error stream.
            try {
                session.database.transaction {
                    session.database.evmeMexQueries.delete(evmeMexDescriptor.id)
                }
            } catch (e: Exception) {
                Timber.e("Failed to delete note on discard ${DataError.fromThrowable(e)}")
            }
        }.autoDispose(this)
    }

    /**
     * Stopping and clearing happen under the same lock the load pipelines hold while swapping in a
     * service, so a service installed at the same moment is not left running unpublished.
     */
    override fun onStop() {
        synchronized(this) {
            notesEditorServiceRelay.value!!.unwrap()?.stop()
            notesEditorServiceRelay.accept(Optional.empty())
        }
        errorRelay.accept(Optional.empty())
    }

    override fun discard() {
        discardEvmeMexRelay.accept(Unit)
    }

    override fun refresh() {
        resolveEvmeMexRelay.accept(Unit)
    }

    /**
     * Callers hold the lock and publish the returned service themselves; the service is started
     * before anyone can observe it.
     */
    private fun resolveNoteEditor(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService {
        val notesEditorService = notesEditorServiceFactory.create(evmeMexDescriptor)
        notesEditorService.start()
        return notesEditorService
    }

    /**
     * A getter, so each access builds a new combination. take(1) yields one seed of database,
     * centre descriptor and user, in that order, matching the destructuring in commonCreate.
     */
    private val createSeedObservable
        get() = Observable.combineLatest(
            sessionObservable.map { it.database },
            sessionObservable.switchMap { it.userObservable }.filterNull(),
            sessionObservable.switchMap {
                // An absent centre becomes a NoCentresAttached error instead of an empty seed, so
                // it flows to the create pipeline's error handling.
                it.activeCentreInformationServiceObservable
                    .map { centres -> centres.map { it.centreDescriptor } }
                    .flatMap { centreDescriptor ->
                        if (centreDescriptor.isNotPresent()) {
                            Observable.error(RenlabexUseCaseError(RenlabexUseCase.NoCentresAttached))
                        } else {
                            Observable.just(centreDescriptor.get())
                        }
                    }
            },
            { database, user, centreDescriptor ->
                Triple(database, centreDescriptor, user)
            }
        ).take(1)

    private fun create() {
        commonCreate()
    }

    private fun contextualCreate(
        classroom: ClassroomDescriptor,
        child: ChildDescriptor
    ) {
        // A classroom for which isAllDefault() holds is sent as a null id, so the new row is not
        // tied to it; the child below follows the same rule.
        val classroomId = if (classroom.isAllDefault()) {
            null
        } else {
            classroom.id
        }

        val childId = if (child.isAllDefault()) {
            null
        } else {
            child.id
        }

        commonCreate(classroomId, childId)
    }

    /**
     * Plain create passes no ids, so both default to null on the new row.
     */
    private fun commonCreate(classroomId: String? = null, childId: String? = null) {
        // The getter is read once here, so every refresh reuses this same seed observable.
        createSeedObservable.let { createSeedObservable ->
            resolveEvmeMexRelay.filterNoActivity(activityIndicator)
                .doOnNext { errorRelay.accept(Optional.empty()) }
                .switchMap {
                    // switchMap drops a seed still in flight when a newer refresh arrives.
                    createSeedObservable
                        .filter {
                            // Only seed a new note while no editor service is held. A refresh
                            // after an editor exists emits nothing here, so no second EvmeMex
                            // row is created.
                            notesEditorServiceRelay.value!!.isNotPresent()
                        }
                        .observeOn(backgroundScheduler)
                        .map { (database, centreDescriptor, user) ->
                            val evmeMex = EvmeMexRow.generateNew(
                                user.id(),
                                centreDescriptor.id,
                                childId,
                                classroomId
                            )

                            // The user row and the new EvmeMex row are written in one transaction,
                            // so a failure keeps neither.
                            database.transactionWithResult {
                                database.userQueries.insert(user.userRow)
                                database.evmeMexQueries.insert(evmeMex)

                                // The descriptor pairs the new row id with the note id stored on
                                // the row.
                                EvmeMexDescriptor(evmeMex.id, evmeMex.note_id)
                            }
                        }.trackActivity(activityIndicator)
                        .catchDataErrorOptionalInto(errorRelay)
                }.take(1)
                .subscribe { evmeMexDescriptor ->
                    synchronized(this@NotesEditorPreloadServiceImpl) {
                        // The new service is started before the old one, if any, is stopped and
                        // replaced; take(1) above ends the pipeline after this first descriptor.
                        val notesEditorService = resolveNoteEditor(evmeMexDescriptor)
                        notesEditorServiceRelay.value!!.unwrap()?.stop()
                        notesEditorServiceRelay.accept(notesEditorService.toOptional())
                    }
                }.autoDispose(this@NotesEditorPreloadServiceImpl)
        }
    }

    /**
     * Loads or builds the EvmeMex row for an existing note. A local lookup or copy comes first,
     * then a server fetch when nothing is stored locally.
     */
    private fun edit(note: NoteDescriptor) {
        // Copies the locally stored note into a new EvmeMex row
        val copyNoteClosure: (Database) -> EvmeMexDescriptor? = { database ->
            database.noteQueries.noteDetail(note.id)
                .executeAsOneOrNullAdapted<NoteDetail, NoteDetailRequestInfo>()
                ?.let { EvmeMexRow.generateExisting(it.note) }
                ?.let {
                    // The closure yields null when there is no stored note detail for the id,
                    // which is what sends the flow to the server branch.
                    database.evmeMexQueries.insert(it)
                    it.evmeMexDescriptor
                }
        }

        // Same trigger and error clearing as the create pipeline, so the note is only loaded on
        // refresh().
        resolveEvmeMexRelay.filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // One session snapshot per refresh; a newer refresh cancels this one through
                // switchMap.
                sessionObservable.take(1)
                    .filter {
                        // Unlike the create filter, this read is taken under the lock shared with
                        // onStop() and the swap below.
                        synchronized(this@NotesEditorPreloadServiceImpl) {
                            notesEditorServiceRelay.value!!.isNotPresent()
                        }
                    }
                    .observeOn(backgroundScheduler)
                    .switchMapSingle { session ->
                        // An EvmeMex may already exist for this note, otherwise one is copied
                        // from the locally stored note
                        val descriptor =
                            session.database.transactionWithResult<EvmeMexDescriptor?> {
                                // Reuse an existing EvmeMex row before copying, so reopening
                                // the same note resumes the same editor row. The read and the copy
                                // share one transaction, so a second row is not inserted between
                                // them.
                                EvmeMexDescriptor.row(session.database, note) ?: copyNoteClosure(session.database)
                            }

                        // Pending saves for a reused or copied row are cancelled before the editor
                        // starts on it.
                        if (descriptor != null) {
                            session.notesSaveService.cancel(descriptor)
                            Single.just(descriptor)
                        } else {
                            // Nothing stored locally: fetch the note from the server, save it and
                            // copy it into an EvmeMex row
                            session.api.notes.show(note.id)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                                .map { noteResponse ->
                                    val updateOperation = noteResponse.databaseStructures()

                                    // Trimming notes, saving the response and copying share one
                                    // transaction. If the copy still finds nothing, a Storage
                                    // PersistenceError is thrown and the transaction is rolled
                                    // back, leaving the error for catchDataErrorOptionalInto.
                                    session.database.transactionWithResult {
                                        session.database.noteQueries.trim()
                                        updateOperation.save(session.database)

                                        // Copying after the save turns the freshly stored server
                                        // note into an EvmeMex row.
                                        copyNoteClosure(session.database)
                                            ?: throw PersistenceError(LocalPersistenceError.Storage)
                                    }
                                }
                        }
                    }.trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }.take(1)
            .subscribe { evmeMexDescriptor ->
                synchronized(this@NotesEditorPreloadServiceImpl) {
                    // Same swap as in create: start the new service, stop any held one, then
                    // publish; take(1) ends the pipeline here.
                    val notesEditorService = resolveNoteEditor(evmeMexDescriptor)
                    notesEditorServiceRelay.value!!.unwrap()?.stop()
                    notesEditorServiceRelay.accept(notesEditorService.toOptional())
                }
            }.autoDispose(this)
    }
}

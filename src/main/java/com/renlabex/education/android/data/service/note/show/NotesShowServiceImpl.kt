/*
 * Loads one note for display and keeps it current while the feature is started. The note detail is
 * read from the active session's local database, while refresh requests fetch the note from the
 * server API, store it in the database inside one transaction and hand the first page of comments
 * to the comments service. A shared working indicator and an error relay report progress and
 * failures to observers. Deletion, access-time tracking and retrying the save of the note's editor
 * descriptor also go through the same session's database, API and save service.
 */
package com.renlabex.education.android.data.service.note.show

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne

import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getEvmeMexDescriptor
import com.renlabex.education.android.data.service.note.entity.NotesShowQueryInterface
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsServiceInternal
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import java.util.Date

import kotlin.Pair

import note.data.NoteAccessTime

import timber.log.Timber

/**
 * Every stream is resolved from the active education session, so nothing is loaded or saved until
 * a session with a database and API exists.
 */
class NotesShowServiceImpl(
    override val noteDescriptor: NoteDescriptor,
    private val sessionService: SessionService,
    override val commentsService: NotesShowCommentsServiceInternal,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesShowService {
    /**
     * Counts running loads; the comments service shares the same counter through
     * workingObservable.
     */
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Kept apart from the load indicator so that deleting the note does not block or show as a
     * refresh.
     */
    private val deletionWorkingActivityIndicator = ActivityIndicator()
    /**
     * Holds the latest load error, or empty; new subscribers get the current value at once.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val requestNoteRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorNoteRelay = PublishRelay.create<NoteDescriptor>()

    init {
        // editor notes must not be passed to this service
        if (noteDescriptor.getEvmeMexDescriptor() != null) {
            // Only logs the misuse and does not throw, so the service is still built for such a
            // descriptor.
            Timber.e("Critical API misuse. Editor note passed to note show service: $noteDescriptor")
        }
    }

    private val sessionObservable = sessionService.activeEducationSessionObservable

    override val errorObservable: Observable<Optional<DataError>>
        get() = errorRelay

    override val workingObservable = workingActivityIndicator.asObservable()

    override val noteDeletionWorkingObservable = deletionWorkingActivityIndicator.asObservable()

    init {
        // The comments service reads this to show a first-page load as part of this service's
        // load.
        commentsService.firstPageWorkingObservable = workingObservable
    }

    /**
     * Waits for the first session that has a database, then completes with it; errors if the
     * session stream ends before that.
     */
    private val databaseSingle = sessionObservable
            .map { it.map { session -> session.database } }
            .filterNull()
            .take(1)
            .singleOrError()

    /**
     * Resolves the API the same way as databaseSingle: the first non-null session, taken once.
     */
    private val apiSingle = sessionObservable
            .map { it.map { session -> session.api } }
            .filterNull()
            .take(1)
            .singleOrError()

    private val mediaUploadInternalServiceObservable = sessionObservable.filterNull().map { it.uploadService }
    override val mediaUploadServiceObservable = mediaUploadInternalServiceObservable.map { it as MediaUploadService }

    /**
     * Each new session restarts the note query on that session's database; earlier query streams
     * are dropped by switchMap.
     */
    override val noteDetailObservable: Observable<Optional<NoteDetail>> =
        sessionObservable.filterNull().switchMap {
            NotesShowQueryInterface.show(noteDescriptor, it.database, backgroundScheduler, it.notesSaveService,
                    htmlParser, context, gson)
        }.replayingShareForever(this)

    /**
     * The subscriptions are set up before refresh() is called because PublishRelay drops values
     * that arrive while nothing is subscribed, so an earlier refresh would be lost.
     */
    override fun onStart() {
        // touch the note in the db
        databaseSingle
                .flatMap { db ->
                    db.noteQueries.doesExist(noteDescriptor.id).asObservable(backgroundScheduler)
                            .mapToOne()
                            .filter { it > 0 }
                            .take(1)
                            .singleOrError()
                            .map { db }
                }
                .flatMapCompletable { db ->
                    Completable.fromAction { db.transaction { db.noteAccessTimeQueries.touch(NoteAccessTime(noteDescriptor.id, Date())) } }
                }
                .subscribe(
                        {},
                        { Timber.e(it, "Failed to update the note access table for note ${noteDescriptor.id}") }
                )
                .autoDispose(this)

        // A request that arrives while a load is running is dropped, and the previous error is
        // cleared before each new load starts.
        requestNoteRelay
                .filterNoActivity(workingActivityIndicator)
                .doOnNext { errorRelay.accept(Optional.empty()) }
                .switchMap {
                    // switchMap disposes an unfinished request when a newer one arrives, and the
                    // emitter checks below skip signalling to that disposed request.
                    apiSingle.flatMap { it.notes.show(noteDescriptor.id).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                            .flatMap { noteResponseWrapper ->
                                databaseSingle.map { Pair(it, noteResponseWrapper) }
                            }
                            .flatMap { (db, response) ->
                                Single.create<Unit> { emitter ->
                                    try {
                                        // Conversion runs before the transaction, so a conversion
                                        // failure leaves the stored data untouched.
                                        val structures = response.databaseStructures()
                                        // Trim, save and the comments first page are written in
                                        // one transaction, so readers never see the note with
                                        // stale or missing comments.
                                        db.transaction {
                                            db.noteQueries.trim()
                                            structures.save(db)
                                            commentsService.acceptFirstPage(
                                                response.note.comments,
                                                response.note.commentsNextPageToken,
                                                db
                                            )
                                        }
                                        // Signalling a disposed emitter could route the error to
                                        // the global RxJava handler, so both paths check it first.
                                        if (!emitter.isDisposed) {
                                            emitter.onSuccess(Unit)
                                        }
                                    } catch (error: Throwable) {
                                        if (!emitter.isDisposed) {
                                            emitter.onError(error)
                                        }
                                    }
                                }.subscribeOn(backgroundScheduler)
                            }
                            .toObservable()
                            .trackActivity(workingActivityIndicator)
                            .catchDataErrorOptionalInto(errorRelay)
                }
                .subscribe()
                .autoDispose(this)

        // Finds the editor descriptor for the note, either from the descriptor itself or by
        // looking it up in the database by note id; if none exists, filterNull ends the request
        // with no retry.
        requestRetryErrorNoteRelay
                .flatMap { noteDescriptor ->
                    val evmeMexDescriptor =
                            noteDescriptor.let {
                                it.getEvmeMexDescriptor()
                            }
                    if (evmeMexDescriptor != null) {
                        Observable.just(evmeMexDescriptor)
                    } else {
                        databaseSingle.toObservable().flatMap { db ->
                            db.evmeMexQueries.findDescriptorByNoteId(noteDescriptor.id)
                                    .asObservable(backgroundScheduler)
                                    .mapToOptional()
                                    .take(1)
                                    .filterNull()
                                    .map { EvmeMexDescriptor(it.id, it.note_id) }
                        }
                    }
                }
                .flatMap { evmeMexDescriptor ->
                    sessionObservable
                            .take(1)
                            .filterNull()
                            .map { Pair(it.notesSaveService, evmeMexDescriptor) }
                }
                .subscribe {
                    // first is the session's notes save service and second is the descriptor to
                    // retry.
                    it.first.retry(it.second)
                }
                .autoDispose(this)

        // Loads the note, then starts the comments service, which reports on the same working
        // indicator.
        refresh()
        commentsService.start()
    }

    override fun onStop() {
        // Clearing the error here means a later start does not show an error left from the
        // previous run.
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * The server delete runs first; the local row is removed only after the server call succeeds,
     * so a failed call keeps the local note.
     */
    override fun deleteNote(): Completable {
        return apiSingle.flatMap { api ->
            api.notes.delete(noteDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .toSingleDefault(Unit)
                    .flatMap {
                        // The API call itself yields no value, so the chain switches to the
                        // database for the local delete.
                        return@flatMap databaseSingle
                    }
                    .doOnSuccess { db ->
                        db.transaction {
                            db.noteQueries.delete(noteDescriptor.id)
                        }
                    }
                    .trackActivity(deletionWorkingActivityIndicator)
                    .catchErrorAsDataError()
        }.ignoreElement()
    }

    override fun retrySaveNote() {
        // Retries with this service's own descriptor; the lookup runs in the pipeline built in
        // onStart.
        requestRetryErrorNoteRelay.accept(noteDescriptor)
    }

    override fun refresh() {
        // Dropped without a load if onStart has not yet subscribed to the relay.
        requestNoteRelay.accept(Unit)
    }
}

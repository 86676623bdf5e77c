/*
 * Shows one note: it reads the note from the active session's local database, refreshes it from
 * the server, records when it was opened, and exposes delete and retry-save actions. The init
 * block derives everything from the session stream, so the database, API and upload service all
 * come from the session. onStart wires three pipelines (access-time update, refresh requests,
 * retry-save requests) that are disposed with this service, then fires the first refresh and
 * starts the comments service. onStop stops comments and clears the error, and progress is
 * reported through separate load and deletion activity indicators.
 */
package renlabex.data.service.note.show

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne

import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import java.util.Date
import java.util.Optional

import note.data.NoteAccessTime

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.entity.NotesShowQueryInterface
import renlabex.data.service.note.show.comments.NotesShowCommentsServiceInternal
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.replayingShareForever
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity

import timber.log.Timber

internal class NotesShowServiceImpl(
    override val noteDescriptor: NoteDescriptor,
    private val sessionService: SessionService,
    override val commentsService: NotesShowCommentsServiceInternal,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    NotesShowService {

    /**
     * Tracks refresh requests; filterNoActivity uses it to drop a refresh request that arrives
     * while another is still running.
     */
    private val workingActivityIndicator = ActivityIndicator()
    private val deletionWorkingActivityIndicator = ActivityIndicator()

    /**
     * A BehaviorRelay, so new observers get the current error at once; it is emptied at the start
     * of every refresh and in onStop.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * A PublishRelay keeps no value, so a refresh request made before onStart subscribes is lost;
     * onStart calls refresh only after subscribing.
     */
    private val requestNoteRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorNoteRelay = PublishRelay.create<NoteDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>>

    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable = workingActivityIndicator.asObservable()
    override val noteDeletionWorkingObservable = deletionWorkingActivityIndicator.asObservable()

    private val databaseSingle: Single<Database>
    private val apiSingle: Single<Api>
    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal>
    override val mediaUploadServiceObservable: Observable<MediaUploadService>
    override val noteDetailObservable: Observable<Optional<NoteDetail>>

    init {
        // An editor note is only logged here; construction goes on and the note is still shown.
        if (noteDescriptor.evmeMexDescriptor != null) {
            Timber.e("Critical API misuse. Editor note passed to note show service: $noteDescriptor")
        }

        sessionObservable = sessionService.activeEducationSessionObservable

        // The first comments page is saved in the same transaction as the note, so its progress is
        // this service's loading state.
        commentsService.firstPageWorkingObservable = workingObservable

        // take(1) fixes the database of the first session that has one; a later session change is
        // not followed, and if the stream completes without a session, singleOrError fails.
        databaseSingle = sessionObservable
            .map { it.map { session -> session.database } }
            .filterNull()
            .take(1)
            .singleOrError()

        apiSingle = sessionObservable
            .map { it.map { session -> session.api } }
            .filterNull()
            .take(1)
            .singleOrError()

        // Unlike the two singles above, this follows every session change.
        mediaUploadInternalServiceObservable = sessionObservable
            .filterNull()
            .map { it.uploadService }

        mediaUploadServiceObservable = mediaUploadInternalServiceObservable.map { it as MediaUploadService }

        // switchMap drops the previous session's note query when a new session arrives.
        val guardNoteDetailObservable = sessionObservable
            .filterNull()
            .switchMap { session ->
                NotesShowQueryInterface.show(
                    noteDescriptor,
                    session.database,
                    backgroundScheduler,
                    session.notesSaveService,
                    htmlParser,
                    context,
                    gson,
                )
            }
        noteDetailObservable = guardNoteDetailObservable.replayingShareForever(this)
    }

    override fun onStart() {
        // Update the access time for the note once it exists in the database.
        databaseSingle
            .flatMap { database ->
                database.noteQueries.doesExist(noteDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOne()
                    .filter { it > 0 }
                    .take(1)
                    .singleOrError()
                    .map { database }
            }
            .flatMapCompletable { database ->
                Completable.fromAction {
                    // Runs only after doesExist reports a count above zero, so a note not yet
                    // stored (for example before the first refresh saves it) is touched once it
                    // appears; take(1) then ends the wait.
                    database.transaction {
                        database.noteAccessTimeQueries.touch(
                            NoteAccessTime(
                                note_id = noteDescriptor.id,
                                accessed_at = Date(),
                            ),
                        )
                    }
                }
            }
            .subscribe(
                {},
                {
                    // A failed access-time update is only logged; it does not reach errorRelay.
                    Timber.e(it, "Failed to update the note access table for note ${noteDescriptor.id}")
                },
            )
            .autoDispose(this)

        // The error is cleared before each accepted request, and switchMap abandons an in-flight
        // load if a newer request gets through.
        requestNoteRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The order is: server call, then wait for the database, then save everything in
                // one transaction.
                apiSingle
                    .flatMap { api ->
                        api.notes.show(noteDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { response ->
                        databaseSingle.map { Pair(it, response) }
                    }
                    .flatMap { (database, response) ->
                        Single.create<Unit> { emitter ->
                            try {
                                // The conversion happens before the transaction opens, so if it
                                // throws, nothing is written.
                                val databaseStructures = response.databaseStructures()

                                database.transaction {
                                    // Trimming, saving the note and storing the first comments
                                    // page share one transaction, so either all of it is written
                                    // or none of it is.
                                    database.noteQueries.trim()
                                    databaseStructures.save(database)

                                    commentsService.acceptFirstPage(
                                        response.note.comments,
                                        response.note.commentsNextPageToken,
                                        database,
                                    )
                                }

                                // The emitter may already be disposed if switchMap moved on or the
                                // service stopped, so the result is only delivered to a live
                                // subscriber.
                                if (!emitter.isDisposed) emitter.onSuccess(Unit)
                            } catch (throwable: Throwable) {
                                // The failure travels to catchDataErrorOptionalInto(errorRelay)
                                // inside the switchMap.
                                if (!emitter.isDisposed) emitter.onError(throwable)
                            }
                        }.subscribeOn(backgroundScheduler)
                    }
                    .toObservable()
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // The retry target is the descriptor's own editor descriptor when it has one; otherwise
        // the current database row for this note id is read once, and if there is no row, nothing
        // is retried.
        requestRetryErrorNoteRelay
            .flatMap { noteDescriptor ->
                val evmeMexDescriptor = noteDescriptor.evmeMexDescriptor
                if (evmeMexDescriptor != null) {
                    Observable.just(evmeMexDescriptor)
                } else {
                    databaseSingle.toObservable().flatMap { database ->
                        database.evmeMexQueries.findDescriptorByNoteId(noteDescriptor.id)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .take(1)
                            .filterNull()
                            .map {
                                // Only the id and note id are copied from the row.
                                EvmeMexDescriptor(
                                    id = it.id,
                                    noteId = it.note_id,
                                )
                            }
                    }
                }
            }
            .flatMap { evmeMexDescriptor ->
                sessionObservable
                    .take(1)
                    .filterNull()
                    .map { session -> Pair(session.notesSaveService, evmeMexDescriptor) }
            }
            .subscribe { (service, note) ->
                service.retry(note)
            }
            .autoDispose(this)

        // Initial load
        refresh()

        // Start comments show service
        commentsService.start()
    }

    /**
     * The comments service is stopped before the error is cleared; the pipelines from onStart are
     * not disposed here.
     */
    override fun onStop() {
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * Nothing runs until the caller subscribes. The server delete must succeed before the local
     * row is removed, so a failed request leaves the note in the database; progress goes to the
     * deletion indicator, not the loading one.
     */
    override fun deleteNote(): Completable {
        return apiSingle
            .flatMap { api ->
                api.notes.delete(noteDescriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .toSingleDefault(Unit)
                    .flatMap { _ ->
                        databaseSingle
                    }.doOnSuccess { database ->
                        database.transaction {
                            // Runs on the background scheduler that the delete call was observed
                            // on.
                            database.noteQueries.delete(id = noteDescriptor.id)
                        }
                    }
                    .trackActivity(deletionWorkingActivityIndicator)
                    .catchErrorAsDataError()
            }
            .ignoreElement()
    }

    /**
     * Handled by the retry pipeline built in onStart; a call made before onStart has no effect.
     */
    override fun retrySaveNote() {
        requestRetryErrorNoteRelay.accept(noteDescriptor)
    }

    /**
     * Ignored while a load is in progress, because of filterNoActivity.
     */
    override fun refresh() {
        requestNoteRelay.accept(Unit)
    }
}

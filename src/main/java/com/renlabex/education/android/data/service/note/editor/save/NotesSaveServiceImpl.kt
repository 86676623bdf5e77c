/*
 * Runs the background saving of notes written in the editor. A database queue query drives the set
 * of running NoteUpload objects: one is created and started for each queued entry and stopped when
 * its entry leaves the query. Save, retry and cancel calls are pushed through relays and applied
 * as database writes on the background scheduler, so they take effect only after start has
 * subscribed to them. Pending notes come from a second query, are parsed and expanded into
 * RawPendingNoteInformation, and are shared so that every preview and detail observable reads from
 * one upstream subscription.
 */
package com.renlabex.education.android.data.service.note.editor.save

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.NotesPreviewContext

import evmeMex.data.Index
import evmeMex.data.IndexErrord
import evmeMex.data.PendingNoteRequestInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

import timber.log.Timber

class NotesSaveServiceImpl(
    private val context: Context,
    private val database: Database,
    private val api: Api,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val gson: Gson,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : NotesSaveService {

    /**
     * Holds every subscription made in start, so stop can dispose them together.
     */
    private val disposable = CompositeDisposable()

    /**
     * Current running uploads, produced by the diff pipeline in start. It starts as an empty list,
     * so the non-null assertion in stop always finds a value.
     */
    private val noteUploadsRelay: BehaviorRelay<List<NoteUpload>> = BehaviorRelay.createDefault(emptyList())

    /**
     * PublishRelay keeps no values, so a request accepted before start subscribes, or after stop
     * disposes, is dropped without effect.
     */
    private val requestSaveRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()

    private val requestRetryRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()

    private val requestCancelRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()

    /**
     * replayingShare keeps one database subscription while any subscriber exists and replays the
     * latest list to subscribers that join later.
     */
    private val rawPendingNotesObservable: Observable<List<RawPendingNoteInformation>> =
        Companion.pendingNotesObservable(
            context,
            database,
            mediaUploadService,
            gson,
            htmlParser,
            backgroundScheduler
        ).replayingShare()

    override val pendingNotesObservable: Observable<List<NotePreview>> =
        rawPendingNotesObservable.map { notes -> notes.map { it.preview } }

    override fun start() {
        // Keep one running upload per queued note, starting new ones and stopping removed ones
        database.evmeMexSaveQueries.index()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<Index, EvmeMexDescriptor>()
            .scanDiff()
            .applyDiffToList(
                { descriptor ->
                    NoteUpload(descriptor, database, api, gson, mediaUploadService, backgroundScheduler)
                        .also { it.start() }
                },
                { upload -> upload.stop() }
            )
            .subscribe(noteUploadsRelay)
            .disposedBy(disposable)

        // Notes that failed before the service started are requested once more
        val retryOnServiceStartObservable = database.evmeMexSaveQueries.indexErrord()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<IndexErrord, EvmeMexDescriptor>()
            .take(1)
            .flatMap { descriptors -> Observable.fromIterable(descriptors) }

        // Save requests, retries and the one-time startup batch of failed notes all end in the
        // same requestSave write for the descriptor id.
        Observable.merge(requestSaveRelay, requestRetryRelay, retryOnServiceStartObservable)
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // The error is caught inside the consumer, so one failing id is only logged
                    // and the merged subscription keeps handling later requests.
                    database.transaction {
                        database.evmeMexSaveQueries.requestSave(descriptor.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to request save on (${descriptor.id}, ${descriptor.noteId})")
                }
            }
            .disposedBy(disposable)

        // Cancelling removes the note's media uploads through the media service first, then
        // deletes the note row.
        requestCancelRelay
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // These deletes run outside the transaction. If one throws, the catch below is
                    // reached before the note row is deleted, so the row stays.
                    database.evmeMexMediaUploadQueries
                        .mediaUploadsFor(descriptor.id)
                        .executeAsList()
                        .map { MediaUploadDescriptor(it) }
                        .forEach { mediaUploadService.delete(it) }
                    database.transaction {
                        database.evmeMexQueries.delete(descriptor.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(
                        e,
                        "Failed to cancel note upload (id: ${descriptor.id}), note_id: ${descriptor.noteId})"
                    )
                }
            }
            .disposedBy(disposable)

        // Remove editor notes (and their media uploads) left over from a previous run
        try {
            // These are filled inside the transaction lambda so the media deletes can run after it
            // commits. Both stay null if the read transaction throws.
            var danglingIds: List<String>? = null
            var danglingMediaUploadDescriptors: List<MediaUploadDescriptor>? = null
            database.transaction {
                // The ids and their media uploads are read in one transaction, so both lists
                // describe the same database state.
                val ids = database.evmeMexQueries.danglingIdsOnStart().executeAsList()
                danglingIds = ids
                danglingMediaUploadDescriptors = database.evmeMexMediaUploadQueries
                    .mediaUploadsIn(ids, emptyList())
                    .executeAsList()
                    .map { MediaUploadDescriptor(it) }
            }
            // Media is deleted outside any transaction, and the rows are then removed in a
            // separate second transaction.
            danglingMediaUploadDescriptors?.map { mediaUploadService.delete(it) }
            danglingIds?.let {
                database.transaction {
                    database.evmeMexQueries.deleteIn(it, emptyList())
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "Failed to remove dangling editor notes")
        }
    }

    /**
     * Disposing first stops the queue pipeline from starting or stopping uploads while the current
     * ones are being stopped here.
     */
    override fun stop() {
        disposable.dispose()
        // Each running upload is stopped before the list is cleared, so no upload keeps running
        // after stop.
        noteUploadsRelay.value!!.forEach { it.stop() }
        noteUploadsRelay.accept(emptyList())
    }

    override fun save(note: EvmeMexDescriptor) {
        requestSaveRelay.accept(note)
    }

    override fun cancel(note: EvmeMexDescriptor) {
        requestCancelRelay.accept(note)
    }

    override fun retry(note: EvmeMexDescriptor) {
        requestRetryRelay.accept(note)
    }

    /**
     * The centre filter always applies, and the child filter depends on the context. With the
     * default child and the default classroom, every note in the centre passes. With the default
     * child and a specific classroom, a note passes if it is for any child currently in that room,
     * and the filter is rebuilt when room membership changes. With a specific child, only that
     * child's notes pass.
     */
    override fun pendingNotesObservable(context: NotesPreviewContext): Observable<List<NotePreview>> {
        val (classroom, child) = context
        val inCentre: (RawPendingNoteInformation) -> Boolean = { note -> note.isInCentre(classroom) }
        val childFilterObservable: Observable<(RawPendingNoteInformation) -> Boolean> =
            if (child.isAllDefault()) {
                if (classroom.isAllDefault()) {
                    Observable.just { _: RawPendingNoteInformation -> true }
                } else {
                    // The id list is turned into a set so that each note's membership check is a
                    // set lookup.
                    database.classroomChildQueries.childrenIdsInRoom(classroom.id)
                        .asObservable(backgroundScheduler)
                        .mapToList()
                        .map { ids -> ids.toSet() }
                        .map { childIds -> { note: RawPendingNoteInformation -> note.isForAnyChild(childIds) } }
                }
            } else {
                Observable.just { note: RawPendingNoteInformation -> note.isForChild(child) }
            }
        // combineLatest emits only after both sources have emitted. The raw list starts with an
        // empty list, and each child filter emits promptly, so the first result arrives quickly.
        return Observable.combineLatest(
            rawPendingNotesObservable.map { notes -> notes.filter(inCentre) },
            childFilterObservable
        ) { notes, childFilter -> notes.filter(childFilter) }
            .subscribeOn(backgroundScheduler)
            .map { notes -> notes.map { it.preview } }
    }

    /**
     * The result wraps the detail of the first note whose descriptor equals the argument, or null
     * when no pending note matches. It updates with every change to the pending list.
     */
    override fun pendingNoteDetailObservable(descriptor: NoteDescriptor): Observable<Optional<NoteDetail>> {
        return rawPendingNotesObservable.map { notes ->
            Optional(notes.firstOrNull { it.noteDescriptor == descriptor }?.detail)
        }
    }

    companion object {

        fun pendingNotesObservable(
            context: Context,
            database: Database,
            mediaUploadService: MediaUploadServiceInternal,
            gson: Gson,
            htmlParser: HtmlParser,
            scheduler: Scheduler
        ): Observable<List<RawPendingNoteInformation>> {
            // switchMap drops the previous expansion whenever the query result changes, so only
            // the latest rows are expanded. startWith gives subscribers an empty list before the
            // query and parsing finish.
            return database.evmeMexSaveQueries.pendingNoteRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingNoteRequestInfo, PendingNoteRequestInfoParsed>(gson)
                .switchMap { infos ->
                    RawPendingNoteInformation.observable(infos, mediaUploadService, context, htmlParser)
                }
                .startWith(Observable.just(emptyList()))
        }
    }
}

/*
 * Keeps a database-backed queue of editor note saves and exposes the pending ones as preview
 * streams. Save, retry and cancel requests arrive on relays and are handled on the background
 * scheduler. Saves write an EvmeMexSave row whose status depends on pending media uploads and the
 * dirty flag. Cancels delete the note's media and its save row. start() also keeps one NoteUpload
 * worker per row of the index query and clears dangling editor notes once, and it must run before
 * requests are sent, since a PublishRelay drops values that arrive with no subscriber.
 */
package renlabex.data.service.note.editor.save

import android.content.Context
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import evmeMex.data.EvmeMexSave
import evmeMex.data.Index
import evmeMex.data.IndexErrord
import evmeMex.data.PendingNoteRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.html.HtmlParser
import renlabex.data.persistence.database.entity.NoteSaveStatus
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.entity.ConcreteNoteDetail
import renlabex.data.service.note.entity.ConcreteNotePreview
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.NotesPreviewContext
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import timber.log.Timber

internal class NotesSaveServiceImpl(
    private val context: Context,
    private val database: Database,
    private val api: Api,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val gson: Gson,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler
) : NotesSaveService {
    /**
     * Holds the subscriptions made in start() so stop() can dispose them together.
     */
    private val disposable = CompositeDisposable()

    // Note uploads

    private val noteUploadsRelay: BehaviorRelay<List<NoteUpload>> = BehaviorRelay.createDefault(emptyList())
    // Requests

    private val requestSaveRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()
    /**
     * Merged with the save relay in start(), so a retry is handled exactly like a new save.
     */
    private val requestRetryRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()
    /**
     * Cancels take their own path, which deletes media and the save row rather than writing a row.
     */
    private val requestCancelRelay: PublishRelay<EvmeMexDescriptor> = PublishRelay.create()

    /**
     * replayingShare keeps a single upstream subscription to the pending-notes query, shared by
     * all public streams, and replays the latest list to each new subscriber.
     */
    private val rawPendingNotesObservable: Observable<List<RawPendingNoteInformation>> =
        pendingNotesObservable(context, database, mediaUploadService, gson, htmlParser, backgroundScheduler).replayingShare()

    /**
     * Keeps only the preview of each entry, in the same order as the raw list.
     */
    override val pendingNotesObservable: Observable<List<NotePreview>> = rawPendingNotesObservable
        .map { it.map { it.preview } }

    /**
     * Sets up the worker list, the save/retry handler and the cancel handler, then runs a one-off
     * cleanup of dangling editor notes.
     */
    override fun start() {
        // Each emission of the index query is diffed against the previous one: a NoteUpload is
        // built and started for each added descriptor and stopped for each removed one, and the
        // resulting list is pushed into the relay.
        database.evmeMexSaveQueries.index()
            .toObservable(backgroundScheduler)
            .mapToListAdapted<Index, EvmeMexDescriptor>()
            .scanDiff()
            .applyDiffToList(
                constructor = {
                    item -> NoteUpload(item, database, api, gson, mediaUploadService, backgroundScheduler).also { it.start() } },
                destructor = { item -> item.stop() }
            )
            .subscribe(noteUploadsRelay)
            .disposedBy(disposable)

        // The failed-saves query is limited to its first result, so failed rows are requeued only
        // at start and not on later table changes; each row becomes its own descriptor alongside
        // live requests.
        Observable.merge(
            // new save requests
            requestSaveRelay,
            // retry save requests
            requestRetryRelay,
            // initial load of failed saves
            database.evmeMexSaveQueries.indexErrord()
                .toObservable(backgroundScheduler)
                .mapToListAdapted<IndexErrord, EvmeMexDescriptor>()
                .take(1)
                .flatMap { Observable.fromIterable(it) }
        ).observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // The read of the existing row and the insert share one transaction, so the
                    // cancel check and the write see the same state.
                    database.transaction {
                        // Do not save if explicitly cancelled
                        val existing = database.evmeMexSaveQueries.row(descriptor.id)
                            .executeAsOneOrNull()

                        // Throwing aborts the transaction, and the catch below only logs it, so a
                        // row already marked Cancel is never overwritten.
                        if (existing?.status == NoteSaveStatus.Cancel) {
                            throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                        }
                        // note_id falls back to the stored value when the descriptor has none, so
                        // a retry without a noteId keeps the id already recorded; saved_note is
                        // always carried over.
                        val save = EvmeMexSave(
                            id = descriptor.id,
                            note_id = descriptor.noteId ?: existing?.note_id,
                            status = when {
                                // Any media upload row wins: a count of 2 gives PendingMedia
                                // whatever the dirty flag says. With a count of 0, a dirty note
                                // gives Save and a clean one gives Cancel. A missing editor row
                                // makes isDirty null and throws, abandoning the request.
                                database.evmeMexMediaUploadQueries.count(descriptor.id)
                                    .executeAsOne() > 0 -> NoteSaveStatus.PendingMedia
                                else -> when (
                                    database.evmeMexQueries.isDirty(descriptor.id)
                                        .executeAsOneOrNull() ?: throw PersistenceError(
                                        LocalPersistenceError.ConcurrentAccess
                                    )
                                ) {
                                    true -> NoteSaveStatus.Save
                                    false -> {
                                        NoteSaveStatus.Cancel
                                    }
                                }
                            },
                            saved_note = existing?.saved_note
                        )
                        database.evmeMexSaveQueries.insert(save)
                    }
                } catch (e: Throwable) {
                    // Catching per descriptor keeps one failed request from terminating the merged
                    // subscription, so later requests are still processed.
                    Timber.e(e, "Failed to request save on (${descriptor.id}, ${descriptor.noteId})")
                }
            }
            .disposedBy(disposable)

        requestCancelRelay.observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // Media deletions run outside the transaction and before the row delete; if
                    // any deletion throws, the save row is left in place and the error is only
                    // logged.
                    database.evmeMexMediaUploadQueries.mediaUploadsFor(descriptor.id)
                        .executeAsList().map { MediaUploadDescriptor(it) }
                        // Delete the media
                        // If a particular media upload is finished, it doesn't matter much.
                        .forEach { mediaUploadService.delete(it) }

                    database.transaction {
                        database.evmeMexSaveQueries.delete(descriptor.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to cancel note upload (id: ${descriptor.id}), note_id: ${descriptor.noteId})")
                }
            }
            .disposedBy(disposable)

        // The ids and their media are read in one transaction, the media are deleted outside it,
        // and the editor rows are then removed in a second transaction.
        try {
            // These are nullable vars because they are assigned inside the transaction lambda;
            // they stay null if it throws first.
            var danglingIds: List<String>? = null
            var mediaUploads: List<MediaUploadDescriptor>? = null
            database.transaction {
                val existingSaves = database.evmeMexQueries.danglingIdsOnStart().executeAsList()

                danglingIds = existingSaves
                mediaUploads = database.evmeMexMediaUploadQueries.mediaUploadsIn(existingSaves, emptyList())
                    .executeAsList()
                    .map { MediaUploadDescriptor(it) }
            }

            // An exception from any media deletion jumps to the catch, so the editor rows are not
            // deleted on that run.
            mediaUploads?.forEach { mediaUploadService.delete(it) }
            danglingIds?.let { danglingIds ->
                database.transaction {
                    database.evmeMexQueries.deleteIn(danglingIds, emptyList())
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "Failed to remove dangling editor notes")
        }
    }

    /**
     * Disposing first stops the index subscription from creating or swapping workers while the
     * current ones are stopped. The value is never null because the relay was created with a
     * default.
     */
    override fun stop() {
        disposable.dispose()
        noteUploadsRelay.value!!.forEach { it.stop() }
        noteUploadsRelay.accept(emptyList())
    }

    /**
     * Only enqueues the note; the work happens on the background scheduler in the handler set up
     * by start().
     */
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
     * Keeps pending notes in the classroom's centre, then applies the child filter.
     */
    override fun pendingNotesObservable(context: NotesPreviewContext): Observable<List<NotePreview>> {
        val (classroomDescriptor, childDescriptor) = context
        val inCentre: (RawPendingNoteInformation) -> Boolean = { note ->
            classroomDescriptor.centreId == note.centreDescriptor?.id
        }

        // A specific child matches by equality. An all-default child with an all-default classroom
        // accepts every note. An all-default child with a specific classroom re-queries the room's
        // child ids, so the filter follows membership changes.
        val childFilterObservable: Observable<(RawPendingNoteInformation) -> Boolean> = when {
            childDescriptor.isAllDefault -> when {
                classroomDescriptor.isAllDefault -> Observable.just { true }
                else -> database.classroomChildQueries.childrenIdsInRoom(classroomDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .map { it.map { ChildDescriptor(it) } }
                    .map { children -> { note -> children.contains(note.child) } }
            }
            else -> Observable.just { note -> note.child == childDescriptor }
        }

        // Re-filters whenever either the pending list or the room membership emits; nothing is
        // emitted until both sources have emitted once.
        return Observable.combineLatest(
            rawPendingNotesObservable.map { it.filter(inCentre) },
            childFilterObservable,
            ::Pair
        )
            .subscribeOn(backgroundScheduler)
            .map { (items, filter) -> items.filter(filter).map { it.preview } }
    }

    /**
     * Emits an empty Optional when no pending note matches; otherwise it takes the first match in
     * list order.
     */
    override fun pendingNoteDetailObservable(descriptor: NoteDescriptor): Observable<Optional<NoteDetail>> =
        rawPendingNotesObservable
            .map { it.find { it.noteDescriptor == descriptor }?.detail.toOptional() }

    private companion object {
        /**
         * Each query emission resolves every row's media previews once and combines them;
         * switchMap abandons a resolution still in progress when a newer emission arrives.
         */
        fun pendingNotesObservable(
            context: Context,
            database: Database,
            mediaUploadService: MediaUploadServiceInternal,
            gson: Gson,
            htmlParser: HtmlParser,
            scheduler: Scheduler
        ): Observable<List<RawPendingNoteInformation>> {
            // The trailing startWith gives subscribers an empty list right away, before the first
            // query result is resolved.
            return database.evmeMexSaveQueries
                .pendingNoteRequestInfo()
                .toObservable(scheduler)
                .mapToListAdapted<PendingNoteRequestInfo, PendingNoteRequestInfoParsed>(gson)
                .switchMap { parsedTuples ->
                    if (parsedTuples.isEmpty()) {
                        // A zip over an empty list of sources completes without an item, so the
                        // no-rows case needs its own emission.
                        Observable.just(emptyList())
                    } else {
                        // Each medium contributes only its first preview. defaultIfEmpty covers
                        // notes with no media, where the zip would otherwise complete empty and
                        // drop the note.
                        val requestTuplesWithMediaObservables: List<Observable<PendingNoteRequestInfoResolved>> = parsedTuples.map {
                            val mediaObservables =
                                it.mediaUploads.mapNotNull { mediaUploadService.mediumPreviewObservable(it).take(1) }
                            // `zip` as the first upload upon the list of mediaObservables should be the first
                            Observable.zip(mediaObservables) { it.toList() as List<UploadingMediumPreview> }
                                .defaultIfEmpty(emptyList())
                                .take(1)
                                .map { media ->
                                    PendingNoteRequestInfoResolved(it.note, it.user, it.child, it.saveStatus, media)
                                }
                        }
                        // take(1) yields one list per query emission. reversed() returns the rows
                        // in the opposite of the query's order, so three rows A, B, C come out as
                        // C, B, A.
                        Observable.zip(requestTuplesWithMediaObservables) { it.toList() as List<PendingNoteRequestInfoResolved> }
                            // pick the first 'frame'
                            .take(1)
                            .map { parseTuplesWithMedia ->
                                parseTuplesWithMedia.map { tuples ->
                                    RawPendingNoteInformation(
                                        detail = ConcreteNoteDetail(context,
                                            ConcreteNotePreview(tuples.note, tuples.user, tuples.saveStatus, tuples.localMedia), tuples,
                                            htmlParser
                                        ),
                                        centreDescriptor = CentreDescriptor(tuples.note.centre_id),
                                        child = ChildDescriptor(tuples.child.id)
                                    )
                                }.reversed()
                            }
                    }
                }
                .startWith(Observable.just(emptyList()))
        }
    }
}

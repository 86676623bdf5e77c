/*
 * Loads note previews for one scope (a child, a classroom or a whole centre) from the API, stores
 * them in the session database, and republishes the database query merged with pending local
 * notes. Commands push Unit or descriptors into relays, and pipelines wired in onStart run the
 * work. The first-page flow trims the scope's rows and saves a fresh page, while the next-page
 * flow appends after the highest stored insertion index. The two flows share the page token and
 * the activity indicators. onStop resets the shared relays and the refresh time, so a restarted
 * service begins empty and stale.
 */
package com.renlabex.education.android.data.service.preview

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedSessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getEvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.row
import com.renlabex.education.android.data.service.note.entity.NotesShowQueryInterface
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import org.joda.time.DateTime
import java.util.Date
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Note
import com.renlabex.common.android.data.api.entity.NotesResponse
import com.renlabex.common.android.data.api.entity.childRow
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.persistence.database.entity.NoteRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateNoteSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom
import user.data.User

/**
 * Session-scoped and reference counted; the onStart pipelines are tied to this via autoDispose,
 * and onStop clears the state they feed.
 */
class NotesPreviewServiceImpl(
    private val context: NotesPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), NotesPreviewService {

    companion object {
        /**
         * Read as minutes by refreshIfStale.
         */
        private const val STALE_CONTENT_TTL = 3
    }

    // ivars

    private var timeOfLastRefresh = Date(0L)

    // data store

    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    /**
     * Holds the token for the following page; empty means there is no next page, which both
     * hasNextPageObservable and the next-page filter rely on.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())

    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Single source for every preview output, fed by the database and pending-notes merge in
     * onStart.
     */
    private val notesRelay = BehaviorRelay.createDefault<ServiceValues<NoteDescriptor, NotePreview>>(ServiceValues.empty())

    // action sinks

    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorNoteRelay = PublishRelay.create<NoteDescriptor>()

    // observables

    private val sessionObservable = getActiveEducationSessionObservable(sessionService)

    /**
     * Emits diffs between successive snapshots of notesRelay rather than full lists.
     */
    override val previewsObservable: Observable<DiffedResult<NoteDescriptor>> = scanDiffDescriptors(notesRelay)

    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }

    /**
     * distinctUntilChanged stops re-emission when a snapshot changes content but not size.
     */
    override val itemCountObservable: Observable<Int> = notesRelay.map { it.count() }
        .distinctUntilChanged()

    // lifecycle

    init {
        startSessionScoped()
    }

    override fun onStart() {

        // take(1) pins the database of the first non-null session seen by each subscription, so
        // each request reads it afresh.
        val databaseObservable = sessionObservable.filterNull()
            .map { it.database }
            .take(1)

        val apiObservable = sessionObservable.filterNull()
            .map { it.api }
            .take(1)

        // switchMap restarts the database query whenever the session changes, dropping the old
        // session's stream.
        val sessionPreviewsObservable = sessionObservable
            .filterNull()
            .switchMap { session ->
                NotesShowQueryInterface.previews(context, session.database, backgroundScheduler)
            }

        val pendingPreviewsObservable = sessionObservable
            .switchMap { session ->
                when {
                    // With no session the pending side still emits an empty list, so the sum
                    // depends only on whether stored previews have arrived.
                    !session.isPresent -> Observable.just(emptyList())
                    else -> session.get().notesSaveService.pendingNotesObservable(context)
                }

            }

        // Pending notes come first in the merged list, followed by stored previews; combineLatest
        // emits only once both sides have produced a value.
        Observable.combineLatest(
                pendingPreviewsObservable,
                sessionPreviewsObservable,
                BiFunction { pendingNotes: List<NotePreview>, sessionNotes: List<NotePreview> ->
                    pendingNotes + sessionNotes
                })
            .map { previews -> ServiceValues(previews) { it.noteDescriptor } }
            .subscribe(notesRelay)
            .autoDispose(this)

        // Gated on the same indicator that trackActivity marks busy below, tying the gate to
        // in-flight first-page work.
        requestFirstPageRelay

            .filterNoActivity(firstPageWorkingActivityIndicator)

            .doOnNext {
                // Both errors are cleared because a first-page load replaces whatever the
                // next-page flow had appended.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }

            .switchMap {

                // switchMap on the outer request drops the previous in-flight load when a newer
                // accepted request arrives.
                apiObservable
                    .switchMap { api ->
                        context.endpoint(api)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }

                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }

                    .flatMap { response ->
                        databaseObservable.map { database ->
                            Pair(database, response)
                        }
                    }

                    .map {
                        // Descriptors for the note scope are built outside the transaction, so
                        // only the trims and inserts run inside it.
                        val (database, response) = it
                        val databaseStructures = response.databaseStructures(context)
                        // The scope's rows are trimmed before the new page is saved, all in one
                        // transaction, so the old first page is replaced rather than mixed with
                        // the new one.
                        database.transaction {
                            context.trimForFirstPage(database)
                            database.noteQueries.trim()
                            databaseStructures.save(database)
                        }
                    }

                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }

            .subscribe {
                // Runs only for a save that succeeded and emitted, which is what refreshIfStale
                // measures against.
                timeOfLastRefresh = Date()
            }
            .autoDispose(this)

        // Also blocked while a first-page load runs, because that load rewrites the rows and the
        // token this flow depends on.
        requestNextPageRelay

            .filterNoActivity(
                    nextPageWorkingActivityIndicator,
                    firstPageWorkingActivityIndicator)

            .doOnNext {
                nextPageErrorRelay.accept(Optional.empty())
            }

            // Make sure we have a next page

            .filter { nextPageTokenRelay.value?.isPresent ?: false }

            // Make sure we have a token

            .switchMap {
                // The token is read once at request time; the map yields an Observable, which the
                // following switchMap { it } flattens.
                apiObservable
                    .switchMap { api ->
                        nextPageTokenRelay.take(1)
                            .filterNull()
                            .map { nextPageToken ->
                                context.endpoint(api, nextPageToken)
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                    }

                    .switchMap { it }

                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }

                    // Pair the response with the database

                    .flatMap { response ->
                        databaseObservable.map { database ->
                            Pair(database, response)
                        }
                    }

                    // Save the page after the existing ones

                    .map {
                        val database = it.first
                        val response = it.second
                        database.transaction {
                            // Read inside the same transaction as the insert, so the offset
                            // matches the rows present at save time. For example, stored indices 0
                            // to 19 give 19, and the new page starts at 20.
                            val maxInsertionIndex = context.maxInsertionIndex(database)
                            val databaseStructures = response.databaseStructures(context, maxInsertionIndex + 1)
                            databaseStructures.save(database)
                        }
                    }

                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)

            }

            .subscribe()
            .autoDispose(this)

        // flatMap, not switchMap, so retries for different notes are not cancelled by each other.
        requestRetryErrorNoteRelay

            .flatMap {

                // If we have an EvmeMexDescriptor, we're good to go

                val evmeMexDescriptor = it.getEvmeMexDescriptor()

                // A descriptor may already carry the retry payload; otherwise the full row is
                // loaded from the database, and a missing row yields empty and is filtered out.
                if (evmeMexDescriptor != null) {
                    Observable.just(evmeMexDescriptor.toOptional())
                }
                else {

                    // Otherwise we need to fetch a full note row

                    databaseObservable
                        .take(1)
                        .map { database ->
                            EvmeMexDescriptor.row(database, it).toOptional()
                        }
                }
            }

            .filterNull()

            // Retry via the session's save service

            .flatMap { evmeMexDescriptor ->
                sessionObservable
                    .take(1)
                    .filterNull()
                    .map { session ->
                        Pair(session.notesSaveService, evmeMexDescriptor)
                    }
            }

            .subscribe { (service, evmeMexDescriptor) ->
                service.retry(evmeMexDescriptor)
            }

            .autoDispose(this)
    }

    /**
     * Resets everything onStart feeds, so a restarted service shows no stale notes, errors or
     * token.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())

        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())

        // Epoch time makes the next refreshIfStale call always refresh.
        timeOfLastRefresh = Date(0L)

        notesRelay.accept(ServiceValues.empty())
    }

    // commands

    override fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview> {
        // Emits only while the descriptor is present in the snapshot; snapshots lacking it are
        // skipped rather than ending the stream.
        return notesRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
    }

    override fun previewObservable(descriptor: NoteDescriptor): Observable<ContentPreview> {
        // Same emissions as notePreviewObservable, cast to ContentPreview.
        return notePreviewObservable(descriptor)
            .map { it as ContentPreview }
    }

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun refreshIfStale() {
        val staleThreshold = DateTime.now().minusMinutes(STALE_CONTENT_TTL).toDate()
        // Example: with a last refresh at 10:00, a call at 10:02 gives a threshold of 9:59 and no
        // refresh. A call at 10:03 gives a threshold of 10:00, and since the comparison is <=, it
        // refreshes.
        val isStale = timeOfLastRefresh.time <= staleThreshold.time
        if (isStale) { refresh() }
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    override fun retryErrorNote(descriptor: NoteDescriptor) {
        requestRetryErrorNoteRelay.accept(descriptor)
    }

}

// region Request
private fun NotesPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
): Observable<NotesResponse> {
    // Scope selection: a non-default child wins; otherwise an all-default classroom means the
    // whole centre, else that classroom. maxInsertionIndex, trimForFirstPage and join use the same
    // branching and must stay in step.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> api.centres.notesIndex(
                centreId = classroom.centreId,
                nextPageToken = nextPageToken
            )
            else -> api.centres.notesClassroomIndex(
                centreId = classroom.centreId,
                classroomId = classroom.id,
                nextPageToken = nextPageToken
            )
        }
        else -> api.children.notesIndex(
            childId = child.id,
            nextPageToken = nextPageToken
        )
    }
}

/**
 * Returns the highest insertion index stored for the scope. The lambda maps a null result to -1,
 * so an empty scope gives -1 and the next page starts at index 0.
 */
private fun NotesPreviewContext.maxInsertionIndex(database: Database): Long {
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.noteCentreQueries.maxInsertionIndex { it ?: -1L }
            else -> database.noteClassroomQueries.maxInsertionIndex { it ?: -1L }
        }
        else -> database.noteChildQueries.maxInsertionIndex { it ?: -1L }
    }.executeAsOne()
}

/**
 * Clears only the join rows for the current scope, so other scopes' cached pages survive a
 * refresh.
 */
private fun NotesPreviewContext.trimForFirstPage(database: Database) {
    when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.noteCentreQueries.trimForFirstPage(
                centreId = classroom.centreId
            )
            else -> database.noteClassroomQueries.trimForFirstPage(
                classroomId = classroom.id
            )
        }
        else -> database.noteChildQueries.trimForFirstPage(
            childId = child.id
        )
    }
}
// endregion

// region Response
private fun NotesPreviewContext.join(
    note: Note,
    insertionIndex: Long
): DatabaseSavable {
    // Builds a deferred insert linking the note to the scope with its position; it runs when the
    // structures are saved into the database.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> DatabaseSavable { database ->
                database.noteCentreQueries.insert(
                    NoteCentre(
                        noteId = note.id,
                        centreId = classroom.centreId,
                        insertionIndex = insertionIndex
                    )
                )
            }
            else -> DatabaseSavable { database ->
                database.noteClassroomQueries.insert(
                    NoteClassroom(
                        noteId = note.id,
                        classroomId = classroom.id,
                        insertionIndex = insertionIndex
                    )
                )
            }
        }
        else -> DatabaseSavable { database ->
            database.noteChildQueries.insert(
                NoteChild(
                    noteId = note.id,
                    childId = child.id,
                    insertionIndex = insertionIndex
                )
            )
        }
    }
}

/**
 * Converts one API page into savable rows. The insertion offset is null for a first page, which
 * places notes from 0; a next page passes the stored maximum plus one.
 */
private fun NotesResponse.databaseStructures(
    context: NotesPreviewContext,
    insertionOffset: Long? = null
): NotesResponse.DatabaseStructures {
    val notes = mutableListOf<DatabaseSavable>()
    // Sets collapse children and users repeated across notes, so each is saved at most once per
    // page, by equality.
    val children = mutableSetOf<DatabaseSavable>()
    val users = mutableSetOf<User>()
    val noteChildren = mutableListOf<NoteChild>()
    val joins = mutableListOf<DatabaseSavable>()

    for ((index, note) in this.notes.withIndex()) {
        // Example: the third note, index 2, with an offset of 20 gets position 22.
        val absoluteIndex = index + (insertionOffset ?: 0L)

        notes += NoteRowContext.Index.generateNoteSavable(note)
        users += note.user.userRow
        note.child?.let {
            children += it.childRow
            // This link records only which child the note concerns and carries no ordering; page
            // order lives solely in the scope join below.
            noteChildren += NoteChild(
                noteId = note.id,
                childId = it.id(),
                insertionIndex = null
            )
        }
        // One join per note, in response order, giving the stored page order.
        joins += context.join(note, absoluteIndex)
    }

    return NotesResponse.DatabaseStructures(
        notes = notes,
        children = children.toList(),
        users = users,
        noteChildren = noteChildren,
        joins = joins
    )
}
// endregion

/*
 * Exposes one note's comments by combining rows stored in the database with pending comment
 * requests from the session's comment request service. onStart wires the pipelines: one mirrors
 * stored rows into commentsRelay, one loads further pages, and three forward create, retry and
 * cancel requests. The public methods only push into relays, so their effects need those onStart
 * subscriptions. The first page arrives from outside through acceptFirstPage, which writes the
 * rows and sets the next page token. onStop resets the relays so a later start begins empty.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.api.entity.NoteComment
import renlabex.data.api.entity.userRow
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit
import note.data.Index
import renlabex.Database
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.asActivityIndicator
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * Maps a request to a note comment descriptor only when its type is CommentRequestType.Note. It
 * returns null for any other request type, which callers use to skip comments on other things.
 */
val CommentRequestDescriptor.noteCommentDescriptor: NoteCommentDescriptor?
    get() {
        if (type is CommentRequestType.Note) {
            return NoteCommentDescriptor(
                id,
                type.noteDescriptor.id,
            )
        } else {
            return null
        }
    }

/**
 * Inverse of noteCommentDescriptor above: it wraps the comment id in a CommentRequestDescriptor of
 * type Note, built from the note this comment belongs to.
 */
val NoteCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() {
        return CommentRequestDescriptor(
            id,
            CommentRequestType.Note(
                noteDescriptor = noteDescriptor
            )
        )
    }

/**
 * Builds a descriptor from noteId alone, so equality with the service's noteDescriptor depends
 * only on that id.
 */
val NoteCommentDescriptor.noteDescriptor: NoteDescriptor
    get() {
        return NoteDescriptor(id = noteId)
    }

/**
 * Returns a DatabaseSavable that is not run until save is called. The user row is inserted before
 * the comment row that refers to user.id.
 */
fun NoteComment.databaseStructures(insertionIndex: Long) = DatabaseSavable { database ->
    database.userQueries.insert(user.userRow)
    // The insertion index is stored on the row; acceptFirstPage passes each comment's position in
    // the page, starting at 0.
    database.noteCommentQueries.insert(noteCommentRow(insertionIndex))
}

/**
 * The stored label falls back to the user's display name when authorLabel is null, and a null
 * media list becomes empty. The argument order must match the generated NoteComment row
 * constructor.
 */
fun NoteComment.noteCommentRow(insertionIndex: Long) =
    note.data.NoteComment(
        id,
        noteId,
        user.id,
        insertionIndex,
        authorLabel ?: user.displayName,
        message,
        media.orEmpty(),
        createdAt,
        updatedAt,
        permissions
    )

/**
 * Holds state for one note only; the noteDescriptor is fixed for the instance's lifetime.
 */
class NotesShowCommentsServiceImpl(
    internal val noteDescriptor: NoteDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    internal val backgroundScheduler: Scheduler
): FeatureScopedService(), NotesShowCommentsServiceInternal {

    // Holds the observable most recently assigned to firstPageWorkingObservable. Its default is an
    // empty observable, so nothing is emitted until one is set.
    private val firstPageWorkingObservableRelay = BehaviorRelay.createDefault(Observable.empty<Boolean>())
    // switchMap follows only the latest assigned observable, so replacing it drops the previous
    // source. The next page pipeline uses this as a second activity source.
    private val _firstPageWorkingObservable = firstPageWorkingObservableRelay.switchMap { it }
    // The getter returns the observable that was last set, not the switched stream in
    // _firstPageWorkingObservable.
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value) { firstPageWorkingObservableRelay.accept(value) }
    // Tracks next page loads; requestNextPage is ignored while it reports activity.
    internal val nextPageWorkingActivityIndicator = ActivityIndicator()
    // An empty Optional means there is no further page. The next page pipeline reads this once per
    // request.
    internal val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    // Cleared at the start of every next page request and on onStop.
    internal val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    // Stored comments keyed by descriptor. commentObservable and deleteComment look up previews
    // here before falling back to pending requests.
    private val commentsRelay = BehaviorRelay.createDefault<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>>(ServiceValues.empty())
    // The PublishRelays below allow us to produce these events at any point in the future.
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    // Carries the message and its media uploads from createComment into the onStart pipeline.
    private val requestCreateCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<NoteCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<NoteCommentDescriptor>()
    
    // Shared source for the database, API, upload and request service streams below, each taken
    // from the first non-null session.
    private val sessionObservable = sessionService.activeEducationSessionObservable

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()
    // Emits true whenever a token is present; it becomes false after onStop or when a page arrives
    // without a token.
    override val hasNextPageObservable = nextPageTokenRelay.map { it.isPresent }

    // Uses only the first non-null session's request service, so later session changes are not
    // followed. replayingShare lets every subscriber reuse that one value.
    private val commentsRequestServiceObservable = sessionObservable
        .filterNull()
        .map { it.commentsRequestService }
        .take(1)
        .replayingShare()

    /**
     * Stored comments come first (reversed), then pending ones from the request service. The 10 ms debounce
     * merges a stored update and a pending update that land together, so scanDiff sees one list
     * instead of two intermediate diffs.
     */
    override val commentsObservable = commentsRequestServiceObservable
        .switchMap { it.pendingCommentsObservable(CommentRequestType.Note(noteDescriptor)) }
        .map { requests -> requests.mapNotNull { it.noteCommentDescriptor } }
        .replayingShare()
        .let { Observable.combineLatest(commentsRelay, it) { values, pending -> Pair(values, pending) } }
        .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .map { (values, pending) -> values.descriptors().reversed() + pending }
        .scanDiff()

    // distinctUntilChanged suppresses repeats. For example, a refresh that keeps 5 stored comments
    // emits nothing new.
    override val itemCountObservable = commentsRelay.map { it.count() }.distinctUntilChanged()

    // Each of these streams completes after the first non-null value, so every pipeline that
    // switchMaps into them runs its action only once per trigger.
    internal val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
    private val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)
    private val userObservable = userService.activeUserObservable.filterNull().take(1)
    private val mediaUploadInternalServiceObservable = sessionObservable
        .filterNull()
        .map { it.uploadService }
        .take(1)
  
    // 1. Events for all 3 types of actions
    override val commentStateChangeInfoObservable = Observable
        .merge(
            commentsRequestServiceObservable.switchMap { it.pendingCommentUploadErrorObservable }
                .map { it.commentRequestDescriptor.noteCommentDescriptor.toOptional() }
                .filterNull()
                .map { NoteCommentStateChangeInfo.Error(it) },
            commentsRequestServiceObservable.switchMap { it.pendingCommentEnqueuedObservable }
                .map { it.noteCommentDescriptor.toOptional() }
                .filterNull()
                .map { NoteCommentStateChangeInfo.Enqueued(it) },
            commentsRequestServiceObservable.switchMap { it.pendingCommentUploadedObservable }
                .map { it.noteCommentDescriptor.toOptional() }
                .filterNull()
                .map { NoteCommentStateChangeInfo.Uploaded(it) }
        )
        // 2. Filter out events for comments that aren't on this note
        .filter { it.noteCommentDescriptor.noteDescriptor == noteDescriptor }

    // Every subscription here is tied to this service with autoDispose, so calling onStart again
    // without a matching stop would add duplicate pipelines.
    override fun onStart() {
        // Mirror the stored comments of this note into commentsRelay
        databaseObservable
            .switchMap { database ->
                database
                    .noteCommentQueries
                    .index(noteDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<Index, NoteCommentRequestInfo>()
                    .map { infos -> infos.map { ConcreteNoteCommentPreview(it) } }
                    .map { previews -> ServiceValues<NoteCommentDescriptor, NoteCommentPreview>(previews) { it.noteCommentDescriptor } }
            }
            .subscribe(commentsRelay)
            .autoDispose(this)

        // Load the next page only while neither the first nor the next page is loading
        requestNextPageRelay.filterNoActivity(nextPageWorkingActivityIndicator, _firstPageWorkingObservable.asActivityIndicator())
            // Clear the previous error (if any)
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            // CAREFUL: We're grabbing the latest next page ._.
            .switchMap { nextPageTokenRelay.take(1) }
            .filterNull()
            .switchMap { nextPageToken ->
                apiObservable.switchMap(CommentPageLoader(this, nextPageToken))
            }
            .subscribe()
            .autoDispose(this)

        // switchMap disposes a create request that is still waiting for the request service if a
        // newer one arrives. Once the service is replayed, each request passes straight through.
        requestCreateCommentRelay
            .switchMap { (message, mediaDescriptors) ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { Triple(it, message, mediaDescriptors) }
            }
            .subscribe { (commentsRequestService, message, mediaDescriptors) ->
                commentsRequestService.createComment(CommentRequestType.Note(noteDescriptor), message, mediaDescriptors)
            }
            .autoDispose(this)

        // Same shape as the create pipeline; the note comment descriptor is turned back into a
        // request descriptor before calling the service.
        requestRetryCreateCommentRelay
            .switchMap { noteCommentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { Pair(it, noteCommentDescriptor) }
            }
            .subscribe { (commentsRequestService, noteCommentDescriptor) ->
                commentsRequestService.retryCommentCreation(noteCommentDescriptor.commentRequestDescriptor)
            }
            .autoDispose(this)

        // Cancels a pending creation through the request service; stored comments are not touched
        // here.
        requestCancelCreateCommentRelay
            .switchMap { noteCommentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { Pair(it, noteCommentDescriptor) }
            }
            .subscribe { (commentsRequestService, noteCommentDescriptor) ->
                commentsRequestService.cancelCommentCreation(noteCommentDescriptor.commentRequestDescriptor)
            }
            .autoDispose(this)
    }

    // Resets the shared state so a later onStart starts with no token, no error and no stored
    // comments until the database emits again.
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }

    // The caller supplies the database, and every write runs in one transaction, so observers of
    // the note's index query see a single change.
    override fun acceptFirstPage(comments: List<NoteComment>?, nextPageToken: String?, database: Database) {
        database.transaction {
            // Runs before the inserts; with a null comments list it still runs, together with
            // trimNote and the token update.
            database.noteCommentQueries.prepareForFirstPage(noteDescriptor.id)
            // The list position becomes the insertion index. For example, a page of three comments
            // is saved with indexes 0, 1 and 2.
            comments?.forEachIndexed { index, value -> value.databaseStructures(index.toLong()).save(database) }
            database.noteCommentQueries.trimNote(noteDescriptor.id)
            // Sets the token inside the transaction block, so a null nextPageToken ends paging
            // through an empty Optional.
            nextPageTokenRelay.accept(nextPageToken.toOptional())
        }
    }

    // A stored preview wins over a pending one. Because commentsRelay is switchMapped, a comment
    // that moves from pending to stored switches to its stored preview on the next relay emission.
    // Pending values that are absent are dropped by filterNull.
    override fun commentObservable(descriptor: NoteCommentDescriptor): Observable<CommentPreview> =
        commentsRequestServiceObservable
            .switchMap { it.pendingCommentObservable(descriptor.commentRequestDescriptor) }
            .filterNull()
            .map { PendingNoteCommentPreview(it) }
            .let { pendingCommentObservable ->
                commentsRelay.switchMap { values ->
                    values.map[descriptor]?.let { Observable.just<CommentPreview>(it) } ?: pendingCommentObservable
                }
            }
            .replayingShare()

    /**
     * Completes without calling the API when the current preview's abilities do not grant Delete. On
     * success the stored row is removed on the background scheduler, and errors surface as
     * DataError.
     */
    override fun deleteComment(descriptor: NoteCommentDescriptor): Completable =
        commentsRelay
            .take(1)
            .switchMap { values ->
                // The pending state is read once, so an unknown comment completes instead of
                // waiting forever.
                values.map[descriptor]?.let { Observable.just<CommentPreview>(it) }
                    ?: commentsRequestServiceObservable
                        .take(1)
                        .switchMap { it.pendingCommentObservable(descriptor.commentRequestDescriptor).take(1) }
                        .filterNull()
                        .map<CommentPreview> { PendingNoteCommentPreview(it) }
            }
            .filter { it.abilities.can(CommentAbilities.AbilityKey.Delete) }
            .switchMap { apiObservable.take(1) }
            .switchMap { api ->
                api.notes.deleteComment(descriptor.id)
                    .toSingleDefault(Unit)
                    .toObservable()
            }
            .switchMap { databaseObservable.take(1) }
            .observeOn(backgroundScheduler)
            .doOnNext { database -> database.noteCommentQueries.deleteComment(descriptor.id, noteDescriptor.id) }
            .catchErrorAsDataError()
            .ignoreElements()

    // Has an effect only while the onStart create pipeline is subscribed; otherwise the
    // PublishRelay drops the event.
    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        requestCreateCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    }

    // Like createComment, this relies on the onStart subscription to reach the request service.
    override fun retryCommentCreation(descriptor: NoteCommentDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    override fun cancelCommentCreation(descriptor: NoteCommentDescriptor) {
        requestCancelCreateCommentRelay.accept(descriptor)
    }

    // Dropped while a first or next page load is active, or when no next page token is present.
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}

/*
 * Keeps the comment list of one note up to date and handles its paging, creation, retry,
 * cancellation and deletion. Stored comments read from the database in onStart flow into
 * commentsRelay, are combined with pending comments from the session's CommentsRequestService, and
 * are emitted as diffs of their keys. Paging uses the token in nextPageTokenRelay and is blocked
 * while either the first page or a next page is loading. The work starts only when onStart
 * subscribes to the request relays, and onStop clears the token, error and comment state.
 */
package com.renlabex.education.android.data.service.note.show.comments

import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.NoteComment
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.user.ActiveUserPreview
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.asActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.comments.CommentPreview
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import note.data.Index
import java.util.concurrent.TimeUnit

class NotesShowCommentsServiceImpl(
    private val noteDescriptor: NoteDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : NotesShowCommentsServiceInternal, FeatureScopedService() {

    /**
     * Holds the current first-page loading stream; switchMap follows whichever stream was set
     * last. The default is an empty observable, so nothing is reported as loading until a stream
     * is assigned.
     */
    private val firstPageWorkingObservableRelay = BehaviorRelay.createDefault(Observable.empty<Boolean>())
    private val _firstPageWorkingObservable = firstPageWorkingObservableRelay.switchMap { it }

    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * An empty token means there is no further page, so hasNextPageObservable reports false and
     * requestNextPage fetches nothing.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Only comments stored in the database, keyed by descriptor; pending comments are kept apart
     * and merged in commentsObservable.
     */
    private val commentsRelay = BehaviorRelay.createDefault(ServiceValues.empty<NoteCommentDescriptor, NoteCommentPreview>())

    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestCreateCommentRelay =
        PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<NoteCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<NoteCommentDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.getActiveEducationSessionObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }

    /**
     * take(1) pins the service of the first non-null session for the lifetime of this object, and
     * replayingShare lets the many callers below share that single value without subscribing
     * again.
     */
    private val commentsRequestServiceObservable: Observable<CommentsRequestService> = sessionObservable
        .filterNull()
        .map { it.commentsRequestService }.take(1).replayingShare()

    override val commentsObservable: Observable<DiffedResult<NoteCommentDescriptor>>

    init {
        // Pending comments are wrapped in ServiceValues so they can be added to the stored values
        // with the plus operator below.
        val pendingCommentsObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentsObservable(CommentRequestType.Note(noteDescriptor)) }
            .map { pendingComments: List<CommentRequestDescriptor> -> ServiceValues(pendingComments) }
            .replayingShare()

        // combineLatest emits only once both sides have a value; commentsRelay has a default, so
        // the first list waits for the pending comments. Each combined value goes through
        // debounceImmediate with a 10 ms window on the main thread, then only its keys are passed
        // to scanDiff.
        commentsObservable =
            Observable.combineLatest(commentsRelay, pendingCommentsObservable) { comments, pendingComments ->
                comments + pendingComments
            }
                .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map { it.keys }
                .scanDiff()
    }

    /**
     * Counts stored comments only, so pending comments are not included; distinctUntilChanged
     * drops repeated counts.
     */
    override val itemCountObservable = commentsRelay.map { it.size() }.distinctUntilChanged()

    private val databaseObservable: Observable<Database> = sessionObservable
        .filterNull()
        .map { it.database }.take(1)
    private val apiObservable: Observable<Api> = sessionObservable
        .filterNull()
        .map { it.api }.take(1)
    private val userObservable: Observable<ActiveUserPreview> = userService.activeUserObservable
        .filterNull().take(1)
    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal> = sessionObservable
        .filterNull()
        .map { it.mediaUploadInternalService }.take(1)

    /**
     * The relay is created with a default and only ever receives non-null values, so the non-null
     * assertion in the getter holds.
     */
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value) {
            firstPageWorkingObservableRelay.accept(value)
        }

    override fun onStart() {
        // Keeps commentsRelay in sync with the comments of this note stored in the database
        val onStartSubscription = databaseObservable.switchMap { database ->
            val mapper = database.noteCommentQueries.index(noteDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToListAdapted<Index, NoteCommentRequestInfo>()
                .map { requestInfos -> requestInfos.map { NoteCommentPreview(it) } }
                .map { previews -> ServiceValues(previews) }
            return@switchMap mapper
        }.subscribe(commentsRelay)


        // Requests are gated by filterNoActivity against both the next-page indicator and the
        // first-page loading stream, so a request can't start a second fetch while one of them is
        // running.
        val nextPageSubscription = filterNoActivity(
            requestNextPageRelay,
            nextPageWorkingActivityIndicator,
            _firstPageWorkingObservable.asActivityIndicator()
        )
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .switchMap { nextPageTokenRelay.take(1) }
            .filterNull()
            .switchMap { nextPageToken ->
                apiObservable.switchMap {
                    // The fetched page is handed to acceptCommentsPage together with the relays,
                    // which gives it what it needs to store the comments and update the token and
                    // error.
                    it.fetchNoteComments(noteDescriptor.id, nextPageToken)
                        .acceptCommentsPage(backgroundScheduler, nextPageTokenRelay, nextPageErrorRelay, databaseObservable, commentsRelay)
                }
            }
            .subscribe()

        // Each create request waits for the shared service and then calls it once. Because of
        // switchMap, a newer request that arrives before the service is available replaces the
        // earlier one.
        val createCommentSubscription = requestCreateCommentRelay.switchMap { (message, mediaUploadDescriptors) ->
            commentsRequestServiceObservable.take(1)
                .map {
                    Triple(it, message, mediaUploadDescriptors)
                }
        }.subscribe { (service, message, mediaUploadDescriptors) ->
            service.createComment(CommentRequestType.Note(noteDescriptor), message, mediaUploadDescriptors)
        }

        val retryCreateCommentSubscription = requestRetryCreateCommentRelay.switchMap { descriptor ->
            commentsRequestServiceObservable.take(1)
                .map {
                    Pair(it, descriptor)
                }
        }.subscribe { (service, descriptor) ->
            service.retryCommentCreation(descriptor)
        }

        val cancelCreateCommentSubscription = requestCancelCreateCommentRelay.switchMap { descriptor ->
            commentsRequestServiceObservable.take(1)
                .map {
                    Pair(it, descriptor)
                }
        }.subscribe { (service, descriptor) ->
            service.cancelCommentCreation(descriptor)
        }

        // Every subscription made in onStart is tied to this service through autoDispose.
        onStartSubscription.autoDispose(this)
        nextPageSubscription.autoDispose(this)
        createCommentSubscription.autoDispose(this)
        retryCreateCommentSubscription.autoDispose(this)
        cancelCreateCommentSubscription.autoDispose(this)
    }

    /**
     * The page is written inside a database transaction, and the token for the following page is
     * published from within the same transaction block.
     */
    override fun acceptFirstPage(comments: List<NoteComment>?, nextPageToken: String?, database: Database) {
        database.transaction {
            acceptCommentPage(
                backgroundScheduler,
                database,
                comments
            )

            nextPageTokenRelay.accept(Optional(nextPageToken))

        }
    }

    override val commentStateChangeInfoObservable: Observable<NoteCommentStateChangeInfo>

    init {
        // takeIf keeps only note-type events; the Optional wrapper and filterNull drop everything
        // else. The final filter then limits them to this note.
        val pendingCommentErrorObservable =
            commentsRequestServiceObservable.switchMap { it.pendingCommentErrorObservable }
                .map { Optional(it.takeIf { info -> info.type is CommentRequestType.Note }) }
                .filterNull()

        val pendingCommentCreatedObservable =
            commentsRequestServiceObservable.switchMap { it.pendingCommentCreatedObservable }
                .map { Optional(it.takeIf { info -> info.type is CommentRequestType.Note }) }
                .filterNull()

        val pendingCommentUploadedObservable =
            commentsRequestServiceObservable.switchMap { it.pendingCommentUploadedObservable }
                .map { Optional(it.takeIf { info -> info.type is CommentRequestType.Note }) }
                .filterNull()

        // Only state changes of comments on this note are passed on
        commentStateChangeInfoObservable = Observable.merge(
            pendingCommentErrorObservable.map { NoteCommentStateChangeInfo.fromPendingCommentErrorInfo(it) },
            pendingCommentCreatedObservable.map { NoteCommentStateChangeInfo.fromPendingCommentCreatedInfo(it) },
            pendingCommentUploadedObservable.map { NoteCommentStateChangeInfo.fromPendingCommentUploadedInfo(it) }
        ).filter { getNoteDescriptor(it.noteCommentDescriptor) == noteDescriptor }
    }

    /**
     * Resetting these relays means that after a restart paging stays disabled until
     * acceptFirstPage sets a token again, and the list starts empty until the database query
     * emits.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }

    /**
     * The stored comment takes precedence. If the descriptor is not in commentsRelay, this falls
     * back to the pending comment stream. Since switchMap runs again on every change to
     * commentsRelay, the result moves to the stored version once the comment appears in the
     * database.
     */
    override fun commentObservable(descriptor: NoteCommentDescriptor): Observable<CommentPreview> {
        val pendingCommentObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentObservable(descriptor) }
            .filterNull()
            .map { NoteCommentPreview(it) }

        return commentsRelay.switchMap<CommentPreview> { comments ->
            comments[descriptor]?.let { Observable.just(it) } ?: pendingCommentObservable
        }.replayingShare()
    }

    /**
     * Uses one snapshot of the stored comments, falling back to a single pending value. If the
     * comment is not found or not deletable, the filter drops it and the Completable finishes
     * without a request. Otherwise the API delete runs first, and only after it emits is the local
     * row removed on the background scheduler. Errors are mapped by catchErrorAsDataError.
     */
    override fun deleteComment(descriptor: NoteCommentDescriptor): Completable {
        return commentsRelay.take(1)
            .switchMap<CommentPreview> { comments ->
                comments[descriptor]?.let { Observable.just(it) } ?: commentsRequestServiceObservable.take(1)
                    .switchMap { it.pendingCommentObservable(descriptor).take(1) }
                    .filterNull()
                    .map { NoteCommentPreview(it) }
            }
            .filter { it.isDeletable }
            .switchMap { apiObservable.take(1) }
            .switchMap { api -> api.deleteNoteComment(noteDescriptor.id, descriptor.id) }
            .switchMap { databaseObservable.take(1) }
            .observeOn(backgroundScheduler)
            .doOnNext { database -> database.noteCommentQueries.delete(noteDescriptor.id, descriptor.id) }
            .catchErrorAsDataError()
            .ignoreElements()
    }

    override fun createComment(
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    ) {
        // A PublishRelay does not buffer, so this call has no effect unless onStart has already
        // subscribed to the relay.
        requestCreateCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    }

    override fun retryCommentCreation(descriptor: NoteCommentDescriptor) {
        // Forwarded to the shared service by the subscription made in onStart, with the same
        // switchMap behaviour as creation.
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    override fun cancelCommentCreation(descriptor: NoteCommentDescriptor) {
        // Forwarded in the same way as a retry. It is dropped unless onStart's subscription is
        // active.
        requestCancelCreateCommentRelay.accept(descriptor)
    }

    override fun requestNextPage() {
        // Only a trigger. Whether a page is actually fetched depends on the loading gates and on a
        // token being present.
        requestNextPageRelay.accept(Unit)
    }
}

/*
 * Keeps one story's comment list, pending comment uploads and drafts, and exposes them as Rx
 * streams for the UI. A database query started in onStart fills commentsRelay, which is combined
 * with the session's pending comments and diffed; drafts come from the session's draft comment
 * service. Public actions push onto PublishRelays, and the pipelines built in onStart resolve the
 * session-scoped service and run the action, so calls made before onStart are dropped.
 * acceptFirstPage stores the first page and its next-page token, requestNextPage fetches later
 * pages with that token, and onStop clears the token, error and list.
 */
package com.renlabex.education.android.data.service.story.show.comments

import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryComment
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.toDataError
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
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
import com.renlabex.education.android.data.service.comments.CommentRequestType
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftPreview
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import story.data.Index
import java.util.concurrent.TimeUnit

/**
 * backgroundScheduler runs the database query, the paging request and the local delete after a
 * server-side comment delete.
 */
internal class StoriesShowCommentsServiceImpl(
    private val storyDescriptor: StoryDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesShowCommentsServiceInternal {

    /**
     * Holds the observable that reports first-page loading, not its values; the empty default
     * means nothing is reported until a caller sets one.
     */
    private val firstPageWorkingObservableRelay: BehaviorRelay<Observable<Boolean>> =
        BehaviorRelay.createDefault(Observable.empty())
    /**
     * switchMap follows only the most recently set observable, so replacing it unsubscribes from
     * the old one and the next-page gate always watches the current first-page work.
     */
    private val _firstPageWorkingObservable: Observable<Boolean> =
        firstPageWorkingObservableRelay.switchMap { it }

    /**
     * The getter returns the stored observable itself; the `!!` cannot fail because the relay
     * starts with a default value.
     */
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value: Observable<Boolean>) {
            firstPageWorkingObservableRelay.accept(value)
        }

    /**
     * Set true when a page request subscribes and false when it finishes or fails; it also gates
     * further next-page requests.
     */
    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    /**
     * Token for the next page; empty means no further page is known, which is both the state
     * before acceptFirstPage and the state after onStop.
     */
    private val nextPageTokenRelay: BehaviorRelay<Optional<String>> =
        BehaviorRelay.createDefault(Optional.empty())
    /**
     * Last paging error, cleared when a new request starts and when a request succeeds.
     */
    private val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> =
        BehaviorRelay.createDefault(Optional.empty())

    /**
     * Stored comments for this story as read from the database; commentObservable looks them up by
     * descriptor, and the empty default makes itemCountObservable emit 0 first.
     */
    private val commentsRelay = BehaviorRelay.createDefault<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>>(
        ServiceValues.empty()
    )

    /**
     * Each action relay has no replay, so a value pushed while no onStart pipeline is subscribed
     * is lost.
     */
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestCreateCommentRelay =
        PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestSaveCommentRelay =
        PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<StoryCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<StoryCommentDescriptor>()
    private val requestSubmitCommentRelay = PublishRelay.create<StoryCommentDraftDescriptor>()
    private val requestDeleteCommentDraftRelay = PublishRelay.create<StoryCommentDraftDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.getActiveEducationSessionObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { nextPageToken ->
        nextPageToken.isPresent
    }

    /**
     * take(1) pins the service of the first non-null session and completes, and replayingShare
     * shares that one subscription and replays the service to later subscribers, so a later
     * session change is not picked up here.
     */
    private val commentsRequestServiceObservable: Observable<CommentsRequestService> = sessionObservable.filterNull()
        .map { it.commentsRequestService }
        .take(1)
        .replayingShare()

    /**
     * distinctUntilChanged suppresses repeats, so a database refresh with the same number of
     * comments emits nothing.
     */
    override val itemCountObservable: Observable<Int> = commentsRelay
        .map { commentIndex -> commentIndex.size }
        .distinctUntilChanged()

    /**
     * combineLatest waits until both the stored comments and this story's pending comments have
     * emitted once, then pairs the latest of each; the pairs go through debounceImmediate with a
     * 10 ms window on the main thread before scanDiff.
     */
    override val commentsObservable: Observable<DiffedResult<StoryCommentDescriptor>> =
        Observable.combineLatest(
            commentsRelay,
            commentsRequestServiceObservable.switchMap { service ->
                service.pendingCommentsObservable(CommentRequestType.Story(storyDescriptor, false))
            }.map { descriptor -> descriptor }.replayingShare(),
            BiFunction { comments, pending -> comments to pending }
        ).debounceImmediate(10L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { descriptor -> descriptor }
            .scanDiff()

    /**
     * Same pinning as for the comments request service: the first non-null session's draft
     * service, shared and replayed.
     */
    private val draftCommentServiceObservable: Observable<DraftCommentService> = sessionObservable.filterNull()
        .map { session -> session.draftCommentService }
        .take(1)
        .replayingShare()

    override val draftCommentsObservable: Observable<DiffedResult<StoryCommentDraftDescriptor>> =
        draftCommentServiceObservable.switchMap { service ->
            service.pendingCommentsObservable(storyDescriptor)
        }.replayingShare().scanDiff()

    /**
     * These lookups take the first non-null session and complete, without sharing, so each
     * subscriber reads the session again.
     */
    private val databaseObservable: Observable<Database> = sessionObservable.filterNull()
        .map { session -> session.database }
        .take(1)

    private val apiObservable: Observable<Api> = sessionObservable.filterNull()
        .map { session -> session.api }
        .take(1)

    private val userObservable: Observable<ActiveUserPreview> = userService.activeUserObservable
        .filterNull()
        .take(1)

    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal> =
        sessionObservable
            .filterNull()
            .map { session -> session.mediaUploadService }
            .take(1)

    /**
     * Merges the error, created and uploaded events from the comments request service into one
     * stream; the final filter drops events whose descriptor belongs to another story.
     */
    override val commentStateChangeInfoObservable: Observable<StoryCommentStateChangeInfo> =
        Observable.merge(
            commentsRequestServiceObservable
                .switchMap { sr -> sr.pendingCommentErrorObservable() }
                .map { descriptor -> descriptor }
                .filterNull()
                .map { storyCommentDescriptor ->
                    StoryCommentErrorStateChangeInfo(storyCommentDescriptor)
                },
            commentsRequestServiceObservable
                .switchMap { sr -> sr.pendingCommentCreatedObservable() }
                .map { descriptor -> descriptor }
                .filterNull()
                .map { storyCommentDescriptor ->
                    StoryCommentCreatedStateChangeInfo(storyCommentDescriptor)
                },
            commentsRequestServiceObservable
                .switchMap { sr -> sr.pendingCommentUploadedObservable() }
                .map { descriptor -> descriptor }
                .filterNull()
                .map { storyCommentDescriptor ->
                    StoryCommentUploadedStateChangeInfo(storyCommentDescriptor)
                }
        ).filter { stateChangeInfo ->
            stateChangeInfo.storyCommentDescriptor.storyDescriptor == storyDescriptor
        }

    /**
     * Every subscription made here is tied to this service through autoDispose.
     */
    override fun onStart() {
        // The comment index query for this story id re-emits on each table change, runs on
        // backgroundScheduler, adapts rows to request infos and keeps only their previews, which
        // then replace the whole commentsRelay value.
        databaseObservable
            .switchMap { database ->
                database.storyCommentQueries
                    .index(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<Index, StoryCommentRequestInfo>()
                    .map { requestInfos ->
                        requestInfos.map { requestInfo -> requestInfo.storyCommentPreview }
                    }
                    .map { previews -> ServiceValues(previews) }
            }
            .subscribe(commentsRelay)
            .autoDispose(this@StoriesShowCommentsServiceImpl)

        // filterNoActivity gets both the next-page indicator and the first-page indicator, so
        // requests made while either reports work are gated.
        requestNextPageRelay
            .filterNoActivity(
                nextPageWorkingActivityIndicator,
                _firstPageWorkingObservable.asActivityIndicator()
            )
            .doOnNext {
                // Clears the previous error as soon as a request passes the gate, so a retry hides
                // the old error before the call runs.
                nextPageErrorRelay.accept(Optional.empty<DataError>())
            }
            .switchMap {
                // Reads the current token once; filterNull then stops the chain when no token is
                // stored, so no request is sent past the last page.
                nextPageTokenRelay
                    .take(1)
            }
            .filterNull()
            .switchMap { nextPageToken ->
                apiObservable.switchMap { api ->
                    api.service
                        .getStoryComments(storyDescriptor.storyGroupId, storyDescriptor.id, 30, nextPageToken)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                        .toSingleDefault(Unit)
                        .doOnSubscribe {
                            // Marks work on subscribe and clears it in doFinally, which runs after
                            // success, error or disposal alike.
                            nextPageWorkingActivityIndicator.accept(true)
                        }
                        .doFinally {
                            nextPageWorkingActivityIndicator.accept(false)
                        }
                        .doOnSuccess {
                            // A successful fetch clears the error; the fetched comments reach the
                            // UI only through the database query feeding commentsRelay.
                            nextPageErrorRelay.accept(Optional.empty<DataError>())
                        }
                        .onErrorReturn { e: Throwable ->
                            nextPageErrorRelay.accept(Optional.of(e.toDataError()))
                            // The error is stored and the current token is pushed again unchanged,
                            // so hasNextPageObservable re-emits true and a later requestNextPage
                            // retries the same page; onErrorReturn keeps the pipeline alive.
                            nextPageTokenRelay.accept(nextPageTokenRelay.value!!)
                        }
                        .ignoreElement()
                        .toObservable<Unit>()
                }
            }.subscribe()
            .autoDispose(this@StoriesShowCommentsServiceImpl)

        // switchMap waits for the comments request service; a second create issued before the
        // service is available replaces the first, which is then never sent.
        requestCreateCommentRelay
            .switchMap { (message, mediaUploadDescriptors) ->
                commentsRequestServiceObservable.take(1).map { commentsRequestService ->
                    Triple(commentsRequestService, message, mediaUploadDescriptors)
                }
            }
            .subscribe { (commentsRequestService, message, mediaUploadDescriptors) ->
                commentsRequestService.createComment(
                    CommentRequestType.Story(storyDescriptor, false),
                    message,
                    mediaUploadDescriptors
                )
            }.autoDispose(this@StoriesShowCommentsServiceImpl)

        // Same pattern as creation: the service is taken once, then retryCommentCreation is called
        // with the descriptor.
        requestRetryCreateCommentRelay
            .switchMap { storyCommentDescriptor ->
                commentsRequestServiceObservable.take(1).map { commentsRequestService ->
                    commentsRequestService to storyCommentDescriptor
                }
            }.subscribe { (commentsRequestService, storyCommentDescriptor) ->
                commentsRequestService.retryCommentCreation(storyCommentDescriptor)
            }.autoDispose(this@StoriesShowCommentsServiceImpl)

        // Cancelling forwards the descriptor to the comments request service in the same way.
        requestCancelCreateCommentRelay
            .switchMap { storyCommentDescriptor ->
                commentsRequestServiceObservable.take(1).map { commentsRequestService ->
                    commentsRequestService to storyCommentDescriptor
                }
            }.subscribe { (commentsRequestService, storyCommentDescriptor) ->
                commentsRequestService.cancelCommentCreation(storyCommentDescriptor)
            }.autoDispose(this@StoriesShowCommentsServiceImpl)

        // Saving a draft waits for the draft comment service, taken once per request.
        requestSaveCommentRelay
            .switchMap { (content, mediaUploadDescriptors) ->
                draftCommentServiceObservable.take(1).map { service ->
                    Triple(service, content, mediaUploadDescriptors)
                }
            }
            .subscribe { (draftCommentService, content, mediaUploadDescriptors) ->
                // The draft is stored with its content and attachments
                draftCommentService.saveDraftComment(
                    storyDescriptor,
                    content,
                    mediaUploadDescriptors
                )
            }.autoDispose(this@StoriesShowCommentsServiceImpl)

        // Deleting a draft forwards the descriptor once the draft service is available.
        requestDeleteCommentDraftRelay
            .switchMap { storyCommentDraftDescriptor ->
                draftCommentServiceObservable.take(1).map { service ->
                    service to storyCommentDraftDescriptor
                }
            }
            .subscribe { (draftCommentService, storyCommentDraftDescriptor) ->
                draftCommentService.deleteDraftComment(storyCommentDraftDescriptor)
            }.autoDispose(this@StoriesShowCommentsServiceImpl)

        // No take(1) is needed here because draftCommentServiceObservable already completes after
        // one service.
        requestSubmitCommentRelay
            .switchMap { storyCommentDraftDescriptor ->
                draftCommentServiceObservable.map { service ->
                    service to storyCommentDraftDescriptor
                }
            }.subscribe { (draftCommentService, storyCommentDraftDescriptor) ->
                draftCommentService.submitComment(storyCommentDraftDescriptor)
            }.autoDispose(this@StoriesShowCommentsServiceImpl)
    }

    /**
     * Writes the first page and its next-page token inside one transaction, then publishes the
     * token; a null comment list is stored as an empty one.
     */
    override fun acceptFirstPage(
        comments: List<StoryComment>?,
        nextPageToken: String?,
        database: Database
    ) {
        database.transaction {
            // The same timestamp is used for the comment rows and the header row.
            val now = MillisConverter.now

            database.storyCommentQueries.insertOrReplace(
                comments = comments.orEmpty(),
                storyComment = { id, comment, creator ->
                    StoryCommentPreview(id, comment, creator)
                },
                commentRequests = emptyList(),
                commentRequest = { storyCommentPreview: StoryCommentPreview, lastModifiedInfo: CommentRequestLastModifiedInfo?, uploadedInfo: CommentRequestUploadedInfo?, errorInfo: CommentRequestErrorInfo? ->
                    StoryCommentRequestInfo(
                        storyCommentPreview,
                        null,
                        null,
                        null
                    )
                },
                timeColumn = now,
                idColumn = { (id) -> id }
            )
            // The header row is keyed by the story group id and keeps the token next to the stored
            // page.
            database.storyCommentHeaderQueries.insertOrReplace(
                storyId = storyDescriptor.storyGroupId,
                value_ = StoryCommentHeader(nextPageToken = nextPageToken),
                timeColumn = now
            )
        }
        // The token is published only after the transaction has run, so a next-page request cannot
        // read it before the first page is stored.
        nextPageTokenRelay.accept(
            if (nextPageToken != null) Optional.of(nextPageToken) else Optional.empty()
        )
    }

    /**
     * Resets paging state and the list so the next start begins empty; the first-page observable
     * is left as it was.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }

    /**
     * Looks the descriptor up in the stored comments each time commentsRelay changes and falls
     * back to the pending comment stream otherwise. For example, a pending comment is served from
     * the request service until the database query includes it, after which switchMap drops the
     * pending stream and emits the stored preview.
     */
    override fun commentObservable(descriptor: StoryCommentDescriptor): Observable<CommentPreview> {
        val pendingCommentObservable = commentsRequestServiceObservable.switchMap { service ->
            service.pendingCommentObservable(
                CommentRequestType.Story(descriptor.storyDescriptor, false),
                descriptor
            )
        }.filterNull()
            .map { previewObservable -> previewObservable }

        return commentsRelay
            .switchMap { commentsIndex ->
                val requestInfo = commentsIndex[descriptor]

                return@switchMap if (requestInfo != null) {
                    Observable.just(requestInfo)
                } else {
                    pendingCommentObservable
                }
            }
            .replayingShare()
    }

    /**
     * Follows the draft service's stream for this descriptor and filterNull drops empty results.
     */
    override fun draftCommentObservable(descriptor: StoryCommentDraftDescriptor): Observable<StoryCommentDraftPreview> {
        val observable = draftCommentServiceObservable.switchMap { service ->
            service.draftCommentObservable(descriptor)
        }

        return observable.filterNull()
    }

    /**
     * Reads the comment's current state once; comments that are not uploaded fail the filter and
     * the Completable finishes without any call. An uploaded comment is deleted on the server,
     * then removed from the local table on backgroundScheduler, and errors pass through
     * catchErrorAsDataError.
     */
    override fun deleteComment(descriptor: StoryCommentDescriptor): Completable {
        return commentObservable(descriptor)
            .take(1)
            .filter { commentPreview ->
                commentPreview.commentState.isUploaded()
            }
            .switchMap {
                // Takes the api once so the delete request is sent a single time.
                apiObservable.take(1)
            }
            .switchMap { api ->
                api.service
                    .deleteStoryComment(
                        storyId = descriptor.storyDescriptor.storyGroupId,
                        storyPublicationId = descriptor.storyDescriptor.id,
                        commentId = descriptor.id
                    )
                    .subscribeOn(backgroundScheduler)
                    .toSingleDefault(Unit)
                    .toObservable()
            }
            .switchMap {
                // The database is fetched only after the server call completes, so the local row
                // stays if the server delete fails.
                databaseObservable.take(1)
            }
            .observeOn(backgroundScheduler)
            .doOnNext { database ->
                database.storyCommentQueries.deleteCommentForRequestingUser(
                    storyGroupId = descriptor.storyDescriptor.storyGroupId,
                    commentId = descriptor.id
                )
            }.catchErrorAsDataError().ignoreElements()
    }

    override fun createComment(
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    ) {
        // Only queues the request; the onStart pipeline performs it once the comments request
        // service is available.
        requestCreateCommentRelay.accept(message to mediaUploadDescriptors)
    }

    /**
     * Handled by the retry pipeline started in onStart.
     */
    override fun retryCommentCreation(descriptor: StoryCommentDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    /**
     * Handled by the cancel pipeline started in onStart.
     */
    override fun cancelCommentCreation(descriptor: StoryCommentDescriptor) {
        requestCancelCreateCommentRelay.accept(descriptor)
    }

    /**
     * Handled by the submit pipeline started in onStart.
     */
    override fun submitComment(descriptor: StoryCommentDraftDescriptor) {
        requestSubmitCommentRelay.accept(descriptor)
    }

    /**
     * Handled by the draft delete pipeline started in onStart.
     */
    override fun deleteDraftComment(descriptor: StoryCommentDraftDescriptor) {
        requestDeleteCommentDraftRelay.accept(descriptor)
    }

    override fun createDraftComment(
        message: String,
        mediaUploadDescriptors: List<MediaUploadDescriptor>
    ) {
        // Drafts go through the save relay, where the message and attachments are kept.
        requestSaveCommentRelay.accept(message to mediaUploadDescriptors)
    }

    /**
     * The request is gated and may be dropped by the paging pipeline when work is running or no
     * token is stored.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}

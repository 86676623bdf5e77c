/*
 * Maintains the comment list of one channel post for a screen: stored comments reach commentsRelay
 * from a database query and are combined with the pending, not yet uploaded comments of a
 * per-session request service, then debounced and diffed. Each session-derived dependency is taken
 * once from the first non-null session. onStart connects the database query and the paging,
 * create, retry and cancel relays to their handlers. The public methods only push into those
 * relays, so a request made before onStart reaches no subscriber and is lost. onStop resets paging
 * state and empties the stored list.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.getItemDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType
import app.cash.sqldelight.rx3.toObservable
import channel.data.CommentIndex
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPostComment
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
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
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.comments.CommentPreview
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple

/**
 * Returns a post comment descriptor only when the request type is Post, copying the request id and
 * taking post and channel ids from its item descriptor; any other type gives null, which the
 * mappers in this package use to skip requests that are not post comments.
 */
fun CommentRequestDescriptor.getPostCommentDescriptor(): PostCommentDescriptor? {
    return if (type is CommentRequestType.Post) {
        PostCommentDescriptor(
            id = id,
            postId = (type as CommentRequestType.Post).itemDescriptor.id,
            channelId = (type as CommentRequestType.Post).itemDescriptor.channelId
        )
    } else {
        null
    }
}

/**
 * Reverse of the conversion above: keeps the id and wraps this comment's item descriptor in a Post
 * request type, so getPostCommentDescriptor on the result returns the same id.
 */
fun PostCommentDescriptor.getCommentRequestDescriptor(): CommentRequestDescriptor {
    return CommentRequestDescriptor(id, CommentRequestType.Post(getItemDescriptor()))
}

class ChannelPostsShowCommentsServiceImpl(
    private val itemDescriptor: ChannelItemDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsShowCommentsServiceInternal {
    /**
     * Holds the stream that reports first-page activity; it starts as an empty Observable so the
     * non-null getter below never fails and switchMap has a source before any caller sets one.
     */
    private val firstPageWorkingObservableRelay = BehaviorRelay.createDefault(Observable.empty<Boolean>())
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value) = firstPageWorkingObservableRelay.accept(value)
    private val _firstPageWorkingObservable = firstPageWorkingObservableRelay.switchMap { it }

    /**
     * Tracked by each next-page load and passed to filterNoActivity together with the first-page
     * indicator to gate new next-page requests.
     */
    private val nextPageWorkingActivityIndicator: ActivityIndicator = ActivityIndicator()
    /**
     * Starts true so the first next-page request passes the filter in onStart; onStop sets it back
     * to true.
     */
    private val hasNextPageRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    private val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Stored comments of this post, filled by the commentIndex query in onStart and emptied in
     * onStop; it also drives itemCountObservable and commentObservable.
     */
    private val commentsRelay: BehaviorRelay<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * Intent relays without replay: a value accepted before onStart has subscribed them is lost.
     */
    private val requestNextPageRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestCreateCommentRelay: PublishRelay<Pair<String, List<MediaUploadDescriptor>>> = PublishRelay.create()
    private val requestRetryCreateCommentRelay: PublishRelay<PostCommentDescriptor> = PublishRelay.create()
    private val requestCancelCreateCommentRelay: PublishRelay<PostCommentDescriptor> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.getActiveEducationSessionObservable()

    // Public

    override val commentsObservable: Observable<DiffedResult<PostCommentDescriptor>>
    override val commentStateChangeInfoObservable: Observable<PostCommentStateChangeInfo>
    override val itemCountObservable: Observable<Int>
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay as Observable<Optional<DataError>>
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = hasNextPageRelay as Observable<Boolean>

    // Internal

    private val commentsRequestServiceObservable: Observable<CommentsRequestService>
    private val databaseObservable: Observable<Database>
    private val apiObservable: Observable<Api>
    private val userObservable: Observable<ActiveUserPreview>
    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal>

    init {
        // Resolves the request service from the first non-null session only; replayingShare hands
        // that same instance to every later subscriber instead of mapping again.
        commentsRequestServiceObservable = sessionObservable
            .filterNull()
            .map(::commentsRequestService)
            .take(1)
            .replayingShare()

        // Pending comments limited to this post's Post request type, passed through
        // posPendingComments and shared so all subscribers use one upstream.
        val pendingCommentsObservable = commentsRequestServiceObservable
            .switchMap {
                it.pendingCommentsObservable(CommentRequestType.Post(itemDescriptor))
            }
            .map(::posPendingComments)
            .replayingShare()

        // combineLatest emits nothing until both the stored list and the pending list have
        // produced a value, then re-runs posCombineComments on each change of either; the 10 ms
        // debounce on the main thread coalesces bursts, and scanDiff turns each list into a diff
        // against the previous one.
        commentsObservable = Observable.combineLatest(commentsRelay, pendingCommentsObservable, ::posCombineComments)
            .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map(::posDebounceComments)
            .scanDiff()

        // Counts stored comments only, pending ones excluded; distinctUntilChanged drops repeats,
        // so counts 5, 5, 6 emit 5 then 6.
        itemCountObservable = commentsRelay
            .map(ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>::count)
            .distinctUntilChanged()

        // Like the API, user and media upload streams below, this completes after one value, so
        // later session changes are not followed.
        databaseObservable = sessionObservable
            .filterNull()
            .map(::channelDatabase)
            .take(1)

        apiObservable = sessionObservable
            .filterNull()
            .map(EducationSession::api)
            .take(1)

        userObservable = userService.getActiveUserObservable()
            .filterNull()
            .take(1)

        mediaUploadInternalServiceObservable = sessionObservable
            .filterNull()
            .map(EducationSession::mediaUploadServiceInternal)
            .take(1)

        // The three request-service event streams are narrowed the same way: the from factory
        // yields null for events it cannot map, filterNull drops those, and the rest become
        // CommentStateChange values.
        val pendingErrorMappedToState = commentsRequestServiceObservable
            .switchMap(CommentsRequestService::commentErrorObservable)
            .map(PendingPostCommentStateChange::from)
            .filterNull()
            .map(CommentStateChange::from)

        val pendingCreatedMappedToState = commentsRequestServiceObservable
            .switchMap(CommentsRequestService::commentCreatedObservable)
            .map(PendingPostCommentCreated::from)
            .filterNull()
            .map(CommentStateChange::from)

        val pendingUploadedMappedToState = commentsRequestServiceObservable
            .switchMap(CommentsRequestService::commentUploadedObservable)
            .map(PendingPostCommentUploaded::from)
            .filterNull()
            .map(CommentStateChange::from)

        // Keeps only events whose comment's item descriptor equals itemDescriptor, so comments of
        // other posts never reach this screen.
        commentStateChangeInfoObservable = Observable.merge(pendingErrorMappedToState, pendingCreatedMappedToState, pendingUploadedMappedToState)
            .filter { it.postCommentDescriptor.getItemDescriptor() == itemDescriptor }
    }

    // Activity

    override fun onStart() {
        // Re-runs the commentIndex query for this post on backgroundScheduler whenever its data
        // changes, adapts the rows and pushes the reduced result into commentsRelay;
        // autoDispose(this) binds the subscription to this service.
        databaseObservable
            .switchMap { database ->
                database.channelPostCommentQueries
                    .commentIndex(itemDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToListAdapted<CommentIndex, ChannelPostCommentRequestInfo>()
                    .map(List<ChannelPostCommentRequestInfo>::commentRequestInfo)
                    .map(ChannelPostCommentRequestInfo::newestUpdatedAt)
            }
            .subscribe(commentsRelay)
            .autoDispose(this)

        // Page token source: the oldest updated_at stored for this post, converted by
        // Time.EncodedTime.fromDatabase and wrapped in an Optional; take(1) ends it after one
        // read, and singleOrError fails if nothing was emitted.
        val nextPageTokenSingle = databaseObservable
            .take(1)
            .flatMap { database ->
                database.channelPostCommentQueries
                    .oldestUpdatedAt(itemDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { Optional.fromNullable(Time.EncodedTime.fromDatabase(it.value)) }
                    .take(1)
            }
            .singleOrError()

        // Order matters: requests during a next- or first-page load are dropped first, the
        // previous error is cleared next, and only then is hasNextPage checked, so a request after
        // the last page still clears a stale error.
        requestNextPageRelay
            .filterNoActivity(
                nextPageWorkingActivityIndicator,
                _firstPageWorkingObservable.asActivityIndicator()
            )
            .doOnNext {
                nextPageErrorRelay.accept(Optional.empty())
            }
            .filter {
                hasNextPageRelay.value!!
            }
            .switchMap { nextPageSwitchMapper(nextPageTokenSingle, this) }
            .subscribe()
            .autoDispose(this)

        // Pairs each create request with the cached request service; switchMap replaces a request
        // still waiting for the first session with a newer one.
        requestCreateCommentRelay
            .switchMap { paramPair ->
                val message = paramPair.first
                val mediaUploadDescriptors = paramPair.second
                commentsRequestServiceObservable
                    .take(1)
                    .map { commentsRequestService ->
                        Triple(commentsRequestService, message, mediaUploadDescriptors)
                    }
            }
            // Create the new comment
            .subscribe { (commentsRequestService, message, mediaUploadDescriptors) ->
                commentsRequestService.createComment(
                    commentRequestType = CommentRequestType.Post(itemDescriptor),
                    message = message,
                    mediaUploadDescriptors = mediaUploadDescriptors
                )
            }
            .autoDispose(this)

        requestRetryCreateCommentRelay
            .switchMap { postCommentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { commentsRequestService ->
                        Pair(commentsRequestService, postCommentDescriptor)
                    }
            }
            // Retry the comment
            .subscribe { (commentsRequestService, postCommentDescriptor) ->
                commentsRequestService.retryCommentCreation(postCommentDescriptor)
            }
            .autoDispose(this)

        requestCancelCreateCommentRelay
            .switchMap { postCommentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { commentsRequestService ->
                        Pair(commentsRequestService, postCommentDescriptor)
                    }
            }
            // Cancel the comment creation
            .subscribe { (commentsRequestService, postCommentDescriptor) ->
                commentsRequestService.cancelCommentCreation(postCommentDescriptor)
            }
            .autoDispose(this)
    }

    /**
     * Resets the cached comments of the post and rehydrates it inside one transaction, so readers
     * never see the post between the two steps.
     */
    override fun acceptFirstPage(comments: List<ChannelPostComment>?, postId: String, database: Database) {
        database.transaction {
            resetChannelCache(postId, database, this)
            ChannelPostUnspecified.rehydrateAsPost(postId, database)
        }
    }

    /**
     * Puts paging back to its initial state, clears any error and empties the stored list, so a
     * later onStart starts with paging allowed and no stale comments.
     */
    override fun onStop() {
        hasNextPageRelay.accept(true)
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }

    // Public

    override fun commentObservable(descriptor: PostCommentDescriptor): Observable<CommentPreview> {
        // Pending preview of this one comment from the request service, with null results dropped;
        // it is handed to posCommentObservable along with each commentsRelay value.
        val databaseCommentObservable = commentsRequestServiceObservable
            .switchMap(posPendingCommentObservable(descriptor))
            .filterNull()
            .map(PendingPostCommentPreview::preview)

        return commentsRelay
            .switchMap(posCommentObservable(descriptor, databaseCommentObservable))
            .replayingShare()
    }

    /**
     * Only the current user's own comment is deleted: if the first preview is not owned, filter
     * leaves the chain empty and the Completable completes without any API call. Otherwise the
     * server delete must succeed before local rows are touched, and errors are converted by
     * catchErrorAsDataError.
     */
    override fun deleteComment(descriptor: PostCommentDescriptor): Completable {
        return commentObservable(descriptor)
            .take(1)
            .filter { it.ownedByCurrentUser.value }
            .switchMap {
                apiObservable.take(1)
            }
            .switchMap {
                // Turns the API Completable into one Unit so the chain continues only after the
                // server accepted the delete.
                it.deleteCommentUpdatesObservable(descriptor.remoteId).andThen(Observable.just(Unit))
            }
            .switchMap {
                databaseObservable.take(1)
            }
            .observeOn(backgroundScheduler)
            .doOnNext { database ->
                (descriptor as? PostCommentDescriptor.Remote)
                    ?.let { database.channelRequestCommentQueries.deleteComment(it.value) }

                // Runs for every descriptor kind, after the Remote-only request row removal above;
                // the post's message preview is recalculated so it reflects the removed comment.
                database.channelPostCommentQueries.deleteComment(descriptor)
                database.messagePreviewQueries.channelRecalcMessagePreview(descriptor.postDescriptorKey)
            }
            .catchErrorAsDataError()
            .ignoreElements()
    }

    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        requestCreateCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    }

    override fun retryCommentCreation(descriptor: PostCommentDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    override fun cancelCommentCreation(descriptor: PostCommentDescriptor) {
        requestCancelCreateCommentRelay.accept(descriptor)
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}

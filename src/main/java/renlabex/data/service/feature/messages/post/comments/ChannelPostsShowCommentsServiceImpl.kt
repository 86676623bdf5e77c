/*
 * Keeps the comments of one channel post. onStart feeds the post's stored comments from the
 * database into commentsRelay, and commentsObservable combines them with the pending comments of
 * the session's comments request service, debounces for 10 ms on the main thread and diffs them
 * with scanDiff. The public create, retry, cancel and next-page calls only push onto relays. The
 * subscriptions made in onStart take the request service once and act on them, and they are
 * auto-disposed with the service. First-page loading reports through firstPageWorkingObservable
 * and acceptFirstPage, and next-page requests are filtered out while it is active. onStop resets
 * paging state and the cached comments.
 */
package renlabex.data.service.feature.messages.post.comments

import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.entity.itemDescriptor
import app.cash.sqldelight.rx3.asObservable
import channel.data.CommentIndex
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.Database
import renlabex.data.api.entity.ChannelPostComment
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.showchannel.save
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
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff

/** Extract [PostCommentDescriptor] from [CommentRequestDescriptor] if it is a post comment. */
fun CommentRequestDescriptor.getPostCommentDescriptor() : PostCommentDescriptor?
{
    // The type is checked separately for each id so that the cast to Post applies inside each
    // lambda. Any other request type leaves the id null.
    val postId = type.let { if (it is CommentRequestType.Post) it.itemDescriptor.id else null }
    // Same check as above, so both ids come from the same Post item descriptor or are both null.
    val channelId = type.let { if (it is CommentRequestType.Post) it.itemDescriptor.channelId else null }

    // Both ids must be present, so a non-post request yields null, which callers such as
    // PendingCommentsDescriptorList drop.
    return if (postId == null || channelId == null)
    {
        null
    }
    else
    {
        // The request's own id is passed first, followed by the post id and the channel id.
        PostCommentDescriptor(id, postId, channelId)
    }
}

/** Convert [PostCommentDescriptor] to [CommentRequestDescriptor]. */
fun PostCommentDescriptor.getCommentRequestDescriptor() : CommentRequestDescriptor
{
    // The result is always a Post request type, built from this descriptor's id and its
    // itemDescriptor extension property.
    return CommentRequestDescriptor(id = id, type = CommentRequestType.Post(itemDescriptor = itemDescriptor))
}

/**
 * ChannelPostsShowCommentsService implementation.
 */
internal class ChannelPostsShowCommentsServiceImpl(
    internal val itemDescriptor: ChannelItemDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    internal val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsShowCommentsServiceInternal {

    // region State
    /**
     * Working observable mutation.
     */
    private val firstPageWorkingObservableRelay = BehaviorRelay.createDefault<Observable<Boolean>>(Observable.empty())

    /**
     * Reads return the relay's current value, which starts as an empty Observable, so the non-null
     * assertion holds. Writes replace the first-page working stream.
     */
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value) = firstPageWorkingObservableRelay.accept(value)

    /**
     * switchMap drops the previous stream each time a new one is set, so only the latest
     * first-page stream feeds the next-page gate in onStart. Before any set, it completes without
     * emitting.
     */
    private val _firstPageWorkingObservable =
        firstPageWorkingObservableRelay.switchMap { it }

    /**
     * Indicator that next page loading is in progress.
     */
    internal val nextPageWorkingActivityIndicator = ActivityIndicator()

    /**
     * Flag indicating if there's a next page.
     */
    internal val hasNextPageRelay = BehaviorRelay.createDefault(true)

    /**
     * Error state of loading the next page.
     */
    internal val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Comments loaded from the database.
     */
    private val commentsRelay = BehaviorRelay.createDefault(ServiceValues.empty<PostCommentDescriptor, ChannelPostCommentPreview>())

    /**
     * Mutation for requesting a load of the next page of comments.
     */
    private val requestNextPageRelay = PublishRelay.create<Unit>()

    /**
     * Mutation for creating comments.
     */
    private val requestCreateCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()

    /**
     * Mutation for retrying pending comments.
     */
    private val requestRetryCreateCommentRelay = PublishRelay.create<PostCommentDescriptor>()

    /**
     * Mutation for cancelling pending comments.
     */
    private val requestCancelCreateCommentRelay = PublishRelay.create<PostCommentDescriptor>()
    // endregion

    // region Derived
    /**
     * The active and returning session observable.
     */
    private val sessionObservable = sessionService.activeEducationSessionObservable

    /**
     * Observable next page in comment loading errors.
     */
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    /**
     * Observable indicating whether next page is in progress.
     */
    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()

    /**
     * Observable indicating whether there's potentially a next page of comments.
     */
    override val hasNextPageObservable: Observable<Boolean> = hasNextPageRelay

    /**
     * The comments request observable.
     */
    private val commentsRequestServiceObservable = sessionObservable
        .filterNull()
        .map { it.commentsRequestService }
        .take(1)
        .replayingShare()

    /**
     * Diffed comments observable, combining stored and pending comments.
     */
    override val commentsObservable: Observable<DiffedResult<PostCommentDescriptor>> = Observable
        .combineLatest(
            commentsRelay,
            commentsRequestServiceObservable
                .switchMap { it.pendingCommentsObservable(CommentRequestType.Post(itemDescriptor)) }
                .map(PendingCommentsDescriptorList)
                .replayingShare(),
            ValuesWithDescriptors
        )
        .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .map(ReversedDescriptorsWithPending)
        .scanDiff()

    /**
     * Observable of the amount of comments.
     */
    override val itemCountObservable = commentsRelay
        .map(ValuesCount)
        .distinctUntilChanged()

    /**
     * The active database observable.
     */
    internal val databaseObservable = sessionObservable
        .filterNull()
        .map { it.database }
        .take(1)

    /**
     * The active n/w API observable.
     */
    internal val apiObservable = sessionObservable
        .filterNull()
        .map { it.api }
        .take(1)

    /**
     * Active user information.
     */
    private val userObservable = userService
        .activeUserObservable
        .filterNull()
        .take(1)

    /**
     * Media upload service.
     */
    private val mediaUploadInternalServiceObservable = sessionObservable
        .filterNull()
        .map(UploadServiceFromSession)
        .take(1)

    /**
     * Comment state changes that we care about.
     */
    override val commentStateChangeInfoObservable = Observable
        .merge(
            commentsRequestServiceObservable
                .switchMap(PendingCommentUploadErrorSource)
                .map(PendingCommentErrorDescriptor)
                .filterNull()
                .map(ErrorStateChange),
            commentsRequestServiceObservable
                .switchMap(PendingCommentEnqueuedSource)
                .map(PendingCommentCreatedDescriptor)
                .filterNull()
                .map(EnqueuedStateChange),
            commentsRequestServiceObservable
                .switchMap(PendingCommentUploadedSource)
                .map(PendingCommentUploadedDescriptor)
                .filterNull()
                .map(UploadedStateChange)
        )
        .filter { it.postCommentDescriptor.itemId == itemDescriptor.id }
    // endregion

    override fun onStart() {
        // Keep the comments relay updated with the comments stored in the database.
        databaseObservable
            .switchMap { database ->
                database.channelPostCommentQueries.commentIndex(itemDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<CommentIndex, ChannelPostCommentRequestInfo>()
                    .map(ConcretePreviewMapper)
                    .map(ServiceValuesFactory)
            }
            .subscribe(commentsRelay)
            .autoDispose(this)

        // Token for the next page, derived from the oldest stored comment.
        val prepareForPageSingle = databaseObservable
            .take(1)
            .flatMap { database ->
                database.channelPostCommentQueries.oldestUpdatedAt(itemDescriptor.id).asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map(OldestUpdatedAtToNextPageToken)
                    .take(1)
            }
            .singleOrError()

        // Observe mutations for next page loads.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator, _firstPageWorkingObservable.asActivityIndicator())
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { hasNextPageRelay.value!! }
            .switchMap(NextPageLoader(prepareForPageSingle, this))
            .subscribe()
            .autoDispose(this)

        // Process create comment mutations.
        requestCreateCommentRelay
            .switchMap { (message, mediaUploadDescriptors) ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { Triple(it, message, mediaUploadDescriptors) }
            }
            .subscribe { (commentRequestService, message, mediaUploadDescriptors) ->
                commentRequestService.createComment(CommentRequestType.Post(itemDescriptor), message, mediaUploadDescriptors)
            }
            .autoDispose(this)

        // Process retry comment mutations.
        requestRetryCreateCommentRelay
            .switchMap { commentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map(RetryCommentPairMapper(commentDescriptor))
            }
            .subscribe(RetryCommentConsumer)
            .autoDispose(this)

        // Process cancel comment mutations.
        requestCancelCreateCommentRelay
            .switchMap { commentDescriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map(CancelCommentPairMapper(commentDescriptor))
            }
            .subscribe(CancelCommentConsumer)
            .autoDispose(this)
    }

    // region Mutation
    /**
     * Apply first page updates.
     */
    override fun acceptFirstPage(
        comments: List<ChannelPostComment>?,
        postId: String,
        database: Database
    ) {
        // Apply new data to database view.
        database.transaction {
            // All three steps run in one transaction, so observers of the comment index query are
            // notified once, after the whole page is written. prepareForPage runs before the saves
            // and trimPost after them.
            database.channelPostCommentQueries.prepareForPage(itemDescriptor.id)
            // A null list saves nothing, but the prepare and trim steps still run. Each comment is
            // saved with its list position as a Long, e.g. the third comment gets 2.
            comments?.forEachIndexed { index, comment ->
                comment.save(database, itemDescriptor.id, itemDescriptor.channelId, postId, index.toLong())
            }
            database.channelPostCommentQueries.trimPost(itemDescriptor.id)
        }
    }

    /**
     * Clears per-run state so that a later onStart starts fresh: paging is allowed again, no error
     * is shown, and subscribers see an empty list until the database query emits.
     * firstPageWorkingObservable is left as it was set.
     */
    override fun onStop() {
        // Reset data.
        hasNextPageRelay.accept(true)
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }
    // endregion

    // region Actions
    override fun commentObservable(descriptor: PostCommentDescriptor): Observable<CommentPreview> {
        // Waits for the request service, switches to its pending comment for this descriptor,
        // skips nulls and wraps the result as a preview. CommentObservableSelector chooses between
        // this stream and the stored comment on each commentsRelay change, and replayingShare
        // gives late subscribers the last preview.
        val pendingCommentObservable = commentsRequestServiceObservable
            .switchMap(PendingCommentObservableRequest(descriptor))
            .filterNull()
            .map(PendingCommentPreviewMapper)
        // Prefer the stored comment, fall back to the pending one.
        return commentsRelay
            .switchMap(CommentObservableSelector(descriptor, pendingCommentObservable))
            .replayingShare()
    }

    /**
     * Cold: nothing runs until the Completable is subscribed. It takes the comment's current
     * preview once. If CanDeleteCommentPredicate rejects the preview, the Completable completes
     * without any request. Otherwise it sends DeleteCommentRequest through the API, then takes the
     * database and runs DeleteCommentTransaction on the background scheduler, so the database step
     * follows only what the API step emits. Errors are converted by catchErrorAsDataError, and all
     * values are discarded.
     */
    override fun deleteComment(descriptor: PostCommentDescriptor): Completable =
        commentObservable(descriptor)
            .take(1)
            .filter(CanDeleteCommentPredicate)
            .switchMap { apiObservable.take(1) }
            .switchMap(DeleteCommentRequest(descriptor, this))
            .switchMap { databaseObservable.take(1) }
            .observeOn(backgroundScheduler)
            .doOnNext(DeleteCommentTransaction(descriptor))
            .catchErrorAsDataError()
            .ignoreElements()

    /**
     * A PublishRelay keeps no value, so a comment sent while onStart's subscription is not active
     * is lost. Until the request service is available, a newer create replaces an older one,
     * because onStart uses switchMap.
     */
    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) =
        requestCreateCommentRelay.accept(message to mediaUploadDescriptors)

    /**
     * Follows the same relay rules as createComment. Once the request service is obtained,
     * RetryCommentPairMapper pairs it with the descriptor for RetryCommentConsumer.
     */
    override fun retryCommentCreation(descriptor: PostCommentDescriptor) =
        requestRetryCreateCommentRelay.accept(descriptor)

    /**
     * Follows the same relay rules as createComment. The request service and descriptor go through
     * CancelCommentPairMapper to CancelCommentConsumer.
     */
    override fun cancelCommentCreation(descriptor: PostCommentDescriptor) =
        requestCancelCreateCommentRelay.accept(descriptor)

    /**
     * In onStart, the request is dropped while next-page or first-page work is active. Otherwise
     * the last error is cleared, and the load goes ahead to NextPageLoader only if
     * hasNextPageRelay holds true.
     */
    override fun requestNextPage() =
        requestNextPageRelay.accept(Unit)
    // endregion
}

/*
 * Keeps the comment list of one story in step with the local database, the pending-upload queue
 * and the draft store, and turns caller requests into work on those services. Public methods only
 * push into relays, and the subscriptions made in onStart act on them, so calls made before
 * onStart or after disposal do nothing. Stored comments come from a database query that feeds
 * commentsRelay. Pending comments come from the comments request service, and the two are joined
 * into one list. Paging state lives in the token and error relays: acceptFirstPage sets the token
 * and onStop clears it.
 */
package renlabex.data.service.story.show.comments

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
import story.data.Index
import renlabex.Database
import renlabex.data.api.entity.StoryComment
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentPreview
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.asActivityIndicator
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional

/**
 * Feature-scoped [StoriesShowCommentsServiceInternal] backing the comments of a single story.
 */
class StoriesShowCommentsServiceImpl(
    internal val storyDescriptor: StoryDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    internal val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    StoriesShowCommentsServiceInternal {
    // region Variables
    private val firstPageWorkingObservableRelay = BehaviorRelay.createDefault<Observable<Boolean>>(
        Observable.empty()
    )
    // Follows whichever observable is currently set as the first page working observable.
    private val _firstPageWorkingObservable = firstPageWorkingObservableRelay.switchMap { it }
    /**
     * The getter returns the observable last set, not a live value. The default is an empty
     * observable, so nothing counts as first-page work until a caller assigns one.
     */
    override var firstPageWorkingObservable: Observable<Boolean>
        get() = firstPageWorkingObservableRelay.value!!
        set(value) {
            // Pushing into the relay makes _firstPageWorkingObservable switch to the new
            // observable and drop the old one. The next-page filter in onStart therefore always
            // watches the most recent assignment.
            firstPageWorkingObservableRelay.accept(value)
        }
    internal val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * Starts empty, so hasNextPageObservable is false until acceptFirstPage stores a token. onStop
     * empties it again.
     */
    internal val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(
        Optional.empty()
    )
    /**
     * Cleared before each next-page attempt that gets past the activity filter, and again in
     * onStop.
     */
    internal val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(
        Optional.empty()
    )
    /**
     * Fed only by the database subscription in onStart and reset to empty in onStop, so it holds
     * stored comments and never pending ones.
     */
    private val commentsRelay = BehaviorRelay.createDefault<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>>(ServiceValues.empty())
    /**
     * These publish relays keep no value, so events pushed while no onStart subscription exists
     * are lost.
     */
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestCreateCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestSaveCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<StoryCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<StoryCommentDescriptor>()
    private val requestSubmitCommentRelay = PublishRelay.create<StoryCommentDraftDescriptor>()
    private val requestDeleteCommentDraftRelay = PublishRelay.create<StoryCommentDraftDescriptor>()
    private val sessionObservable = sessionService.activeEducationSessionObservable
    override val nextPageErrorObservable = nextPageErrorRelay as Observable<Optional<DataError>>
    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable = nextPageTokenRelay
        .map { it.isPresent }
    /**
     * take(1) fixes the first non-null session's service for the life of this object, and
     * replayingShare gives later subscribers that same instance at once.
     */
    private val commentsRequestServiceObservable = sessionObservable
        .filterNull()
        .map { it.commentsRequestService }
        .take(1)
        .replayingShare()
    /**
     * Counts stored comments only; pending and draft comments are not included.
     */
    override val itemCountObservable = commentsRelay
        .map { it.count() }
        .distinctUntilChanged()
    /**
     * combineLatest emits only once both the stored list and the pending list have produced a
     * value. Pending requests without a story comment descriptor are dropped by mapNotNull. For
     * example, stored [a, b, c] with pending [p] gives [c, b, a, p].
     */
    override val commentsObservable = Observable.combineLatest(commentsRelay, commentsRequestServiceObservable.switchMap {
        it.pendingCommentsObservable(CommentRequestType.Story(storyDescriptor, false))
    }.map {
        it.mapNotNull { commentRequestDescriptor ->
            commentRequestDescriptor.storyCommentDescriptor
        }
    }.replayingShare()) { services: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, storyCommentDescriptors: List<StoryCommentDescriptor> ->
        // Stored comments are held in page order and shown reversed; pending ones follow them.
        services.descriptors().reversed() + storyCommentDescriptors
    }.debounceImmediate(
        10L,
        TimeUnit.MILLISECONDS,
        AndroidSchedulers.mainThread()
    ).scanDiff()
    /**
     * Same single-session, shared pattern as the request service above.
     */
    private val draftCommentServiceObservable = sessionObservable
        .filterNull()
        .map { it.draftCommentService }
        .take(1)
        .replayingShare()
    /**
     * Drafts are looked up by this story's descriptor only.
     */
    override val draftCommentsObservable = draftCommentServiceObservable.switchMap {
        it.pendingCommentsObservable(storyDescriptor)
    }.replayingShare()
        .scanDiff()
    /**
     * This is not shared, so each subscriber subscribes to the session stream again and takes the
     * first non-null database.
     */
    internal val databaseObservable = sessionObservable
        .filterNull()
        .map { it.database }
        .take(1)
    private val apiObservable = sessionObservable
        .filterNull()
        .map { it.api }
        .take(1)
    private val userObservable = userService.activeUserObservable
        .filterNull()
        .take(1)
    private val mediaUploadInternalServiceObservable = sessionObservable
        .filterNull()
        .map { it.uploadService }
        .take(1)
    /**
     * Declared without an initializer and assigned once in init.
     */
    override val commentStateChangeInfoObservable: Observable<StoryCommentStateChangeInfo>
    // endregion Variables

    init {
        // Upload errors whose request carries no story comment descriptor become empty Optionals
        // and are dropped here.
        val commentRequestDescriptorErrorObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentUploadErrorObservable }
            .map { it.commentRequestDescriptor.storyCommentDescriptor.toOptional() }
            .filterNull()
        val commentRequestDescriptorCreatedObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentEnqueuedObservable }
            .map { it.storyCommentDescriptor.toOptional() }
            .filterNull()
        val commentRequestDescriptorUploadedObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentUploadedObservable }
            .map { it.storyCommentDescriptor.toOptional() }
            .filterNull()
        // The three event kinds are merged into one stream. The final filter drops events for
        // comments on other stories.
        commentStateChangeInfoObservable = Observable.merge(
            commentRequestDescriptorErrorObservable.map {
                StoryCommentStateChangeInfo.Error(
                    storyCommentDescriptor = it
                )
            },
            commentRequestDescriptorCreatedObservable.map {
                StoryCommentStateChangeInfo.Enqueued(
                    storyCommentDescriptor = it
                )
            },
            commentRequestDescriptorUploadedObservable.map {
                StoryCommentStateChangeInfo.Uploaded(
                    storyCommentDescriptor = it
                )
            }
        ).filter { it.storyCommentDescriptor.storyDescriptor == storyDescriptor }
    }

    // region StoriesShowCommentService
    // region Methods
    override fun commentObservable(descriptor: StoryCommentDescriptor): Observable<CommentPreview> {
        // Used only while the comment is not in storage. Null results from the request service are
        // filtered out, and each remaining value is wrapped as a pending preview.
        val pendingCommentObservable = commentsRequestServiceObservable
            .switchMap { it.pendingCommentObservable(descriptor.commentRequestDescriptor) }
            .filterNull()
            .map { PendingStoryCommentPreview(it) }
        // Each new stored snapshot is checked again. Once the comment appears in storage,
        // switchMap drops the pending subscription and emits the stored preview instead.
        return commentsRelay
            .switchMap { comments ->
                comments.map[descriptor]
                    ?.let { Observable.just<CommentPreview>(it) }
                    ?: pendingCommentObservable
            }
            .replayingShare()
    }
    /**
     * Emits nothing for a draft the draft service does not return.
     */
    override fun draftCommentObservable(descriptor: StoryCommentDraftDescriptor) = draftCommentServiceObservable
        .switchMap { it.pendingCommentObservable(descriptor) }
        .filterNull()
    /**
     * Nothing runs until the Completable is subscribed. Each subscription builds a fresh
     * commentObservable and judges deletability from its first preview. The local delete runs on
     * backgroundScheduler only after the server step has emitted.
     */
    override fun deleteComment(descriptor: StoryCommentDescriptor): Completable {
        return commentObservable(descriptor)
            .take(1)
            .filter(CanDeleteComment)
            .switchMap { apiObservable.take(1) }
            // The server delete runs only when the user may delete the comment. Otherwise the
            // filter above ends the stream empty, and the Completable finishes without deleting
            // anything.
            .switchMap(DeleteCommentActivity(descriptor, this))
            .switchMap { databaseObservable.take(1) }
            .observeOn(backgroundScheduler)
            .doOnNext(DeleteCommentConsumer(descriptor, this))
            .catchErrorAsDataError()
            .ignoreElements()
    }
    /**
     * Like the other request methods below, this returns at once. The work happens in the matching
     * onStart subscription.
     */
    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) = requestCreateCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    override fun retryCommentCreation(descriptor: StoryCommentDescriptor) = requestRetryCreateCommentRelay.accept(descriptor)
    override fun cancelCommentCreation(descriptor: StoryCommentDescriptor) = requestCancelCreateCommentRelay.accept(descriptor)
    override fun submitComment(descriptor: StoryCommentDraftDescriptor) = requestSubmitCommentRelay.accept(descriptor)
    override fun deleteDraftComment(descriptor: StoryCommentDraftDescriptor) = requestDeleteCommentDraftRelay.accept(descriptor)
    override fun createDraftComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) = requestSaveCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    /**
     * Ignored while a next page or the first page is working, according to the activity filter in
     * onStart.
     */
    override fun requestNextPage() = requestNextPageRelay.accept(Unit)
    // endregion Methods
    // endregion StoriesShowCommentService

    // region FeatureScopedService
    override fun onStart() {
        // Databases.
        databaseObservable.switchMap { database ->
            database.storyCommentQueries.index(storyDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToListAdapted<Index, StoryCommentRequestInfo>()
                .map(ToConcreteCommentPreviews)
                .map(ToServiceValues)
        }.subscribe(commentsRelay).autoDispose(this)

        // Requests.
        requestNextPageRelay
            .filterNoActivity(
                nextPageWorkingActivityIndicator,
                _firstPageWorkingObservable.asActivityIndicator()
            )
            .doOnNext {
                // Clears any earlier error so the UI does not show it during the new attempt.
                nextPageErrorRelay.accept(Optional.empty())
            }.switchMap {
                // Reads the token once per request instead of following it, so a later token
                // change cannot start another load on its own.
                nextPageTokenRelay.take(1)
            }
            .filterNull()
            .switchMap { nextPageToken ->
                // Saves the page after the stored comments and keeps its token for the page after.
                // On failure the token is left as it was, so a later requestNextPage asks again.
                apiObservable.switchMap(NextCommentsPageLoader(this, nextPageToken))
            }.subscribe()
            .autoDispose(this)

        // Creating comments.
        requestCreateCommentRelay.switchMap {
            // If a second create arrives before the request service is first available, switchMap
            // discards the earlier one.
            commentsRequestServiceObservable.take(1)
                .map { commentsRequestService ->
                    Triple(
                        commentsRequestService,
                        it.first,
                        it.second
                    )
                }
        }.subscribe { triple ->
            triple.first.createComment(
                type = CommentRequestType.Story(
                    storyDescriptor = storyDescriptor,
                    isChildReflection = false
                ),
                message = triple.second,
                mediaUploadDescriptors = triple.third
            )
        }.autoDispose(this)

        // Retrying a comment.
        requestRetryCreateCommentRelay.switchMap { descriptor ->
            commentsRequestServiceObservable.take(1)
                .map { Pair(it, descriptor) }
        }.subscribe {
            // The retry is keyed by the comment's request descriptor, not by the story comment
            // descriptor.
            it.first.retryCommentCreation(
                descriptor = it.second.commentRequestDescriptor
            )
        }.autoDispose(this)

        // Cancelling a comment.
        requestCancelCreateCommentRelay.switchMap { descriptor ->
            commentsRequestServiceObservable.take(1)
                .map { Pair(it, descriptor) }
        }.subscribe {
            // Cancellation is also keyed by the request descriptor.
            it.first.cancelCommentCreation(
                descriptor = it.second.commentRequestDescriptor
            )
        }.autoDispose(this)

        // Saving a draft comment.
        requestSaveCommentRelay.switchMap { pair ->
            draftCommentServiceObservable.take(1)
                .map { Triple(it, pair.first, pair.second) }
        }.subscribe {
            // The draft is saved with the request's message and media upload descriptors.
            it.first.saveDraftComment(
                story = storyDescriptor,
                message = it.second,
                mediaUploadDescriptors = it.third
            )
        }.autoDispose(this)

        // Deleting a draft comment.
        requestDeleteCommentDraftRelay.switchMap { descriptor ->
            draftCommentServiceObservable.take(1)
                .map { Pair(it, descriptor) }
        }.subscribe {
            // Deleting a draft calls the draft service's cancelCommentCreation with the draft
            // descriptor itself.
            it.first.cancelCommentCreation(
                descriptor = it.second
            )
        }.autoDispose(this)

        // Submitting a draft comment.
        requestSubmitCommentRelay.switchMap { descriptor ->
            draftCommentServiceObservable
                .map { Pair(it, descriptor) }
        }.subscribe {
            // Unlike the sibling handlers, no take(1) is applied to the draft service here, so
            // each emission of draftCommentServiceObservable while this request is current submits
            // the draft.
            it.first.submitComment(descriptor = it.second)
        }.autoDispose(this)
    }
    // endregion FeatureScopedService

    override fun acceptFirstPage(comments: List<StoryComment>?, nextPageToken: String?, database: Database) {
        // Preparing, inserting, trimming and publishing the token all run inside one transaction
        // block. The token is therefore published before the commit, and it is skipped if an
        // earlier statement throws. For example, comments [x, y, z] are saved with indexes 0, 1
        // and 2.
        database.transaction {
            // Runs even when comments is null. In that case no rows are inserted, but the story is
            // still prepared and trimmed.
            database.storyCommentQueries.prepareForFirstPage(story_id = storyDescriptor.id)
            comments?.forEachIndexed { index, storyComment ->
                storyComment.databaseStructures(index.toLong()).save(database)
            }
            // Trimming comes after the inserts, so it sees the freshly saved first page.
            database.storyCommentQueries.trimStory(story_id = storyDescriptor.id)
            // A null token becomes an empty Optional, which makes hasNextPageObservable false and
            // stops requestNextPage from loading.
            nextPageTokenRelay.accept(nextPageToken.toOptional())
        }
    }

    /**
     * Resets paging and the stored list to their initial values, so item count becomes 0 and there
     * is no next page. The first-page working observable is not reset.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        commentsRelay.accept(ServiceValues.empty())
    }
}

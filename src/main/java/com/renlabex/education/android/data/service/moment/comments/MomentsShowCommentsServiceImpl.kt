/*
 * Serves the comment list of one moment by merging comments stored in the local database with
 * comments still waiting to upload in the session's comment request service. While the service
 * runs, the database query feeds commentsRelay, and combining that relay with the pending
 * descriptors gives a diffed list with pending comments after stored ones. Create, retry and
 * cancel calls go into relays that onStart connects to the request service. Deletion goes through
 * the API and then the database, and accept writes a fetched page in one transaction.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestType
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.MomentReaction
import com.renlabex.common.android.data.api.entity.databaseStructures
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.debounceImmediate
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.education.android.data.service.comments.CommentAbilities
import com.renlabex.education.android.data.service.comments.CommentPreview
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import moment.data.Index

internal val MomentCommentDescriptor.momentDescriptor: MomentDescriptor
    get() = MomentDescriptor(this.momentId)

internal val MomentCommentDescriptor.commentRequestDescriptor: CommentRequestDescriptor
    get() = CommentRequestDescriptor(
        id,
        CommentRequestType.Moment(momentDescriptor)
    )

// Null when the request does not belong to a moment
internal val CommentRequestDescriptor.momentCommentDescriptor: MomentCommentDescriptor?
    get() = when (type) {
        is CommentRequestType.Moment ->
            MomentCommentDescriptor(id, (type as CommentRequestType.Moment).momentDescriptor.id)
        else ->
            null
    }

internal class MomentsShowCommentsServiceImpl(
        private val momentDescriptor: MomentDescriptor,
        private val sessionService: SessionService,
        private val userService: UserService,
        private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MomentsShowCommentsServiceInternal {

    /**
     * Holds the latest stored comments for this moment, keyed by descriptor. It starts empty and
     * is reset to empty in onStop, so readers see nothing until onStart's query emits.
     */
    private val commentsRelay = BehaviorRelay.createDefault<ServiceValues<MomentCommentDescriptor, MomentCommentPreview>>(ServiceValues.empty())

    /**
     * Being a PublishRelay, it drops any create request sent while nothing is subscribed.
     */
    private val requestCreateCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<MomentCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<MomentCommentDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable
    /**
     * Resolves the request service from the first non-null session and then completes.
     * replayingShare hands the cached instance to later subscribers.
     */
    private val commentsRequestServiceObservable: Observable<CommentsRequestService> = sessionObservable
            .filterNull()
            .map { it.commentsRequestService }
            .take(1)
            .replayingShare()

    /**
     * Descriptors of comments still waiting to upload for this moment. Entries whose request does
     * not map to a moment comment are dropped.
     */
    private val pendingCommentsShared = commentsRequestServiceObservable
            .switchMap { it.pendingCommentsObservable(CommentRequestType.Moment(momentDescriptor)) }
            .map { pendingComments ->
                pendingComments.mapNotNull { it.getMomentCommentDescriptor() }
            }
            .replayingShare()

    /**
     * Recomputes whenever stored or pending comments change, passing through debounceImmediate
     * with a 10 ms window timed on the main thread. Stored descriptors are reversed and pending
     * ones are appended. For example, if descriptors() yields c3, c2, c1 and p1 is pending, the
     * list is c1, c2, c3, p1. scanDiff turns consecutive lists into DiffedResult changes.
     */
    private val commentsObservable: Observable<DiffedResult<MomentCommentDescriptor>> = Observable.combineLatest(commentsRelay, pendingCommentsShared)
        { fetchedServiceValues, pendingCommentDescriptors ->
            Pair(fetchedServiceValues, pendingCommentDescriptors)
        }
        .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .map { (fetchedServiceValues, pendingCommentDescriptors) ->
            fetchedServiceValues.descriptors().reversed() + pendingCommentDescriptors
        }.scanDiff()

    override fun getCommentsObservable(): Observable<DiffedResult<MomentCommentDescriptor>> = commentsObservable

    /**
     * Counts only stored comments, not pending ones, and emits only on change: 3, 3, 4 yields 3,
     * 4.
     */
    private val itemCountObservable = commentsRelay.map { it.count() }.distinctUntilChanged()

    override fun getItemCountObservable(): Observable<Int> = itemCountObservable

    /**
     * Each of these yields one value from the first non-null session and then completes, so
     * switchMap onto them reads the current instance once.
     */
    private val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
    private val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)
    private val userObservable = userService.getActiveUserObservable().filterNull().take(1)
    private val mediaUploadInternalServiceObservable = sessionObservable.filterNull().map { it.uploadService }.take(1)

    /**
     * Turns request-service error, enqueued and uploaded events into moment state changes,
     * dropping descriptors that are not moment comments.
     */
    private val commentStateChangeInfoObservable: Observable<MomentCommentStateChangeInfo> =
            Observable.merge(
                    commentsRequestServiceObservable
                            .switchMap { it.pendingCommentUploadErrorObservable }
                            .map { it.commentRequestDescriptor.getMomentCommentDescriptor().toOptional() }
                            .filterNull()
                            .map { MomentCommentStateChangeInfo.Error(it) },
                    commentsRequestServiceObservable
                            .switchMap { it.pendingCommentEnqueuedObservable }
                            .map { it.getMomentCommentDescriptor().toOptional() }
                            .filterNull()
                            .map { MomentCommentStateChangeInfo.Enqueued(it) },
                    commentsRequestServiceObservable
                            .switchMap { it.pendingCommentUploadedObservable }
                            .map { it.getMomentCommentDescriptor().toOptional() }
                            .filterNull()
                            .map { MomentCommentStateChangeInfo.Uploaded(it) }
            )
                    .filter {
                        // These three streams take no moment argument, so events are narrowed here
                        // to comments whose moment equals this service's moment.
                        it.momentCommentDescriptor.getMomentDescriptor() == momentDescriptor
                    }

    override fun getCommentStateChangeInfoObservable(): Observable<MomentCommentStateChangeInfo> = commentStateChangeInfoObservable

    override fun onStart() {
        // Runs the index query for this moment on backgroundScheduler. Each time the table
        // changes, the rows become previews keyed by descriptor and are pushed into commentsRelay,
        // which commentObservable's map lookup relies on.
        databaseObservable
                .switchMap { db ->
                    db.momentCommentQueries
                            .index(momentDescriptor.id)
                            .asObservable(backgroundScheduler)
                            .mapToListAdapted<Index, MomentCommentRequestInfo>()
                            .map { infos -> infos.map { ConcreteMomentCommentPreview(it) } }
                            .map<ServiceValues<MomentCommentDescriptor, MomentCommentPreview>> {
                                ServiceValues(it, MomentCommentPreview::momentCommentDescriptor)
                            }
                }
                .subscribe(commentsRelay)
                .autoDispose(this)

        // Waits for the request service, then creates the comment tagged with this moment. Because
        // of switchMap, a request that arrives before the service is available is replaced by any
        // later request.
        requestCreateCommentRelay
                .switchMap { commentBodyData ->
                    commentsRequestServiceObservable.take(1).map { Triple(it, commentBodyData.first, commentBodyData.second) }
                }
                .subscribe { (service, message, mediaUploadDescriptors) ->
                    service.createComment(CommentRequestType.Moment(momentDescriptor), message, mediaUploadDescriptors)
                }
                .autoDispose(this)

        // Retries and cancels also wait for the request service, then address the pending comment
        // through its request descriptor, which carries the comment id and the moment.
        requestRetryCreateCommentRelay
                .switchMap { data ->
                    commentsRequestServiceObservable.take(1).map { Pair(it, data) }
                }
                .subscribe { (service, commentDescriptor) ->
                    service.retryCommentCreation(commentDescriptor.getCommentRequestDescriptor())
                }
                .autoDispose(this)

        requestCancelCreateCommentRelay
                .switchMap { data ->
                    commentsRequestServiceObservable.take(1).map { Pair(it, data) }
                }
                .subscribe { (service, commentDescriptor) ->
                    service.cancelCommentCreation(commentDescriptor.getCommentRequestDescriptor())
                }
                .autoDispose(this)
    }

    /**
     * Replaces the stored first page inside one transaction, so the index query sees a single
     * change rather than each step. The list is saved reversed with its position: for reactions a,
     * b, c, c is saved at 0, b at 1 and a at 2. A null list still runs the prepare and trim steps.
     */
    override fun accept(comments: List<MomentReaction>?, database: Database) = database.transaction {
        database
                .momentCommentQueries
                .prepareForFirstPage(momentDescriptor.id)

        comments
                ?.reversed()
                ?.forEachIndexed { index, reaction ->
                    reaction
                            .databaseStructures(index)
                            .save(database)
                }

        database
                .momentCommentQueries
                .trimMoment(momentDescriptor.id)

    }

    /**
     * Emitting empty makes itemCountObservable report 0, and commentsObservable diffs the stored
     * items away while keeping the pending ones.
     */
    override fun onStop() {
        // we want to clear out items whenever we are not observing them
        commentsRelay.accept(ServiceValues.empty())
    }

    /**
     * Uses the stored preview when the current values hold one, and otherwise falls back to the
     * pending entry wrapped as a pending preview. If neither exists, nothing is emitted. The
     * choice is made again on each commentsRelay emission, so an uploaded comment switches from
     * pending to stored. Each call builds a new stream, shared among its own subscribers.
     */
    override fun commentObservable(descriptor: MomentCommentDescriptor): Observable<CommentPreview> {
        val pendingCommentObservable = commentsRequestServiceObservable
                .switchMap { commentsRequestService ->
                    commentsRequestService.pendingCommentObservable(descriptor.getCommentRequestDescriptor())
                }
                .filterNull()
                .map { requestDescriptor -> PendingMomentCommentPreview(requestDescriptor) }

        return commentsRelay
                .switchMap<CommentPreview> { serviceValues: ServiceValues<MomentCommentDescriptor, MomentCommentPreview> ->
                    serviceValues.map[descriptor]
                            ?.let { Observable.just(it) }
                            ?: pendingCommentObservable
                }
                .replayingShare()
    }

    /**
     * Reads the comment once and goes on only if it allows Delete; otherwise the Completable
     * completes without calling the API. After the API call succeeds, the row is removed on
     * backgroundScheduler, and the index query then emits the shorter list.
     */
    override fun deleteComment(descriptor: MomentCommentDescriptor): Completable = commentObservable(descriptor)
            .take(1)
            .filter { comment -> comment.abilities.can(CommentAbilities.AbilityKey.Delete) }
            .switchMap { apiObservable.take(1) }
            .switchMap {
                // toSingleDefault turns the Completable delete into a single emission so the chain
                // can continue to the database step.
                it.moments
                        .deleteReactionNew(descriptor.getMomentDescriptor().id, descriptor.id)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                        .toSingleDefault(Unit)
                        .toObservable()
            }
            .switchMap { databaseObservable.take(1) }
            .observeOn(backgroundScheduler)
            .doOnNext { database ->
                database.transaction {
                    database.momentCommentQueries.deleteComment(descriptor.id, momentDescriptor.id)
                }
            }
            .catchErrorAsDataError()
            .ignoreElements()

    /**
     * These calls only push into relays; the work happens in onStart's subscriptions, so calls
     * made before onStart are lost.
     */
    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        requestCreateCommentRelay.accept(Pair(message, mediaUploadDescriptors))
    }

    override fun retryCommentCreation(descriptor: MomentCommentDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    override fun cancelCommentCreation(descriptor: MomentCommentDescriptor) {
        requestCancelCreateCommentRelay.accept(descriptor)
    }
}

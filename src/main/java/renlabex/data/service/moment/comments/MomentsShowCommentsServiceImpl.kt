/*
 * Shows the comments of one moment by merging comments stored in the session database with pending
 * uploads held by the session's comments request service. onStart binds the database query to
 * commentsRelay and forwards create, retry and cancel requests from the relays to the request
 * service once a session exists; onStop resets the relay to empty. accept writes a page of API
 * reactions into the database, and the bound query then re-emits the stored comments.
 * deleteComment checks the Delete ability, calls the API and only then removes the local row.
 */
package renlabex.data.service.moment.comments

import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import moment.data.Index
import renlabex.Database
import renlabex.data.api.entity.MomentReaction
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.user.UserService
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.service.autoDispose
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.api.entity.databaseStructures
import renlabex.utility.extension.rx.debounceImmediate
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional

/**
 * Returns a descriptor only for requests of type CommentRequestType.Moment. Any other type gives
 * null, and callers drop those nulls with mapNotNull or filterNull.
 */
val CommentRequestDescriptor.momentCommentDescriptor
  get() = (type as? CommentRequestType.Moment)?.let { momentDescriptor ->
    MomentCommentDescriptor(
      this.id,
      momentDescriptor.momentDescriptor.id
    )
  }

/**
 * The reverse mapping, so retry, cancel and pending lookups can address the request service with
 * the same id and moment.
 */
val MomentCommentDescriptor.commentRequestDescriptor
  get() = CommentRequestDescriptor(this.id, CommentRequestType.Moment(this.momentDescriptor))

val MomentCommentDescriptor.momentDescriptor
  get() = MomentDescriptor(this.momentId)

internal class MomentsShowCommentsServiceImpl(
    private val momentDescriptor: MomentDescriptor,
    private val sessionService: SessionService,
    private val userService: UserService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MomentsShowCommentsServiceInternal {

    // Starts out empty so combineLatest in commentsObservable, and itemCountObservable, can emit
    // before the database has delivered any rows.
    private val commentsRelay = BehaviorRelay.createDefault<ServiceValues<MomentCommentDescriptor, MomentCommentPreview>>(
        ServiceValues.empty()
    )

    // Public create, retry and cancel calls push into these relays. The subscriptions set up in
    // onStart do the actual work. A PublishRelay does not keep values, so calls made before
    // onStart subscribes are not delivered.
    private val requestCreateCommentRelay = PublishRelay.create<Pair<String, List<MediaUploadDescriptor>>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<MomentCommentDescriptor>()
    private val requestCancelCreateCommentRelay = PublishRelay.create<MomentCommentDescriptor>()

    private val sessionObservable =
        sessionService.activeEducationSessionObservable
    // Uses the request service of the first non-null session only. It is replayed to every later
    // subscriber, so all callers share that single instance.
    private val commentsRequestServiceObservable =
        sessionObservable
            .filterNull()
            .map(EducationSession::commentsRequestService)
            .take(1)
            .replayingShare()

    // Builds the display order: stored descriptors reversed from their ServiceValues order,
    // followed by pending descriptors. For example, stored [a, b] with pending [p] gives [b, a,
    // p]. Updates from both sources are coalesced with a 10 ms window on the main thread before
    // mapping.
    override val commentsObservable =
        Observable.combineLatest(
            commentsRelay,
            commentsRequestServiceObservable
                .switchMap { requestService ->
                    requestService.pendingCommentsObservable(CommentRequestType.Moment(momentDescriptor))
                }
                .map { commentRequests ->
                    commentRequests.mapNotNull { it.momentCommentDescriptor }
                }
                .replayingShare(),
            ::Pair
        )
            .debounceImmediate(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { (commentValues, pendingComments) ->
                commentValues.descriptors().reversed() + pendingComments
            }
            .scanDiff()

    // Counts stored comments only; pending uploads are not included. Repeated equal counts are
    // suppressed.
    override val itemCountObservable =
        commentsRelay
            .map(ServiceValues<*, *>::count)
            .distinctUntilChanged()

    // Like the request service, the database and the API below come from the first non-null
    // session only, because of take(1).
    private val databaseObservable =
        sessionObservable
            .filterNull()
            .map(EducationSession::database)
            .take(1)

    private val apiObservable =
        sessionObservable
            .filterNull()
            .map(EducationSession::api)
            .take(1)

    private val userObservable =
        userService.activeUserObservable
            .filterNull()
            .take(1)

    private val mediaUploadInternalServiceObservable =
        sessionObservable
            .filterNull()
            .map(EducationSession::uploadService)
            .take(1)

    // Merges the request service's error, enqueued and uploaded streams into typed events.
    // Requests that are not moment requests are dropped by filterNull. The final filter keeps only
    // events whose moment matches this service's moment, so an upload on another moment never
    // reaches these listeners.
    override val commentStateChangeInfoObservable =
        Observable.merge(
            commentsRequestServiceObservable.switchMap(CommentsRequestService::pendingCommentUploadErrorObservable)
                .map { error -> error.commentRequestDescriptor.momentCommentDescriptor.toOptional() }
                .filterNull()
                .map { momentCommentDescriptor ->
                    MomentCommentStateChangeInfo.Error(
                        momentCommentDescriptor = momentCommentDescriptor
                    )
                },
            commentsRequestServiceObservable.switchMap(CommentsRequestService::pendingCommentEnqueuedObservable)
                .map { descriptor -> descriptor.momentCommentDescriptor.toOptional() }
                .filterNull()
                .map { momentCommentDescriptor ->
                    MomentCommentStateChangeInfo.Enqueued(
                        momentCommentDescriptor = momentCommentDescriptor
                    )
                },
            commentsRequestServiceObservable.switchMap(CommentsRequestService::pendingCommentUploadedObservable)
                .map { descriptor -> descriptor.momentCommentDescriptor.toOptional() }
                .filterNull()
                .map { momentCommentDescriptor ->
                    MomentCommentStateChangeInfo.Uploaded(
                        momentCommentDescriptor = momentCommentDescriptor
                    )
                }
        )
            .filter { commentStateChangeInfo ->
                commentStateChangeInfo.momentCommentDescriptor.momentDescriptor == momentDescriptor
            }

    // The index query re-runs on backgroundScheduler each time the table changes. Each row becomes
    // a ConcreteMomentCommentPreview, and the resulting ServiceValues is keyed by descriptor so
    // commentObservable can look comments up. Each request subscription below waits for the
    // request service with take(1). Because of switchMap, a newer request that arrives before the
    // service appears replaces the earlier one.
    override fun onStart() {
        // Retrieve the comments on this moment from the database.
        databaseObservable
            .switchMap { database ->
                database.momentCommentQueries
                    .index(momentDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<Index, MomentCommentRequestInfo>()
                    .map { infos ->
                        infos.map(::ConcreteMomentCommentPreview)
                    }
                    .map { previews ->
                        ServiceValues<MomentCommentDescriptor, MomentCommentPreview>(previews, MomentCommentPreview::momentCommentDescriptor)
                    }
            }
            .subscribe(commentsRelay)
            .autoDispose(this)

        // Listen for creation requests.
        requestCreateCommentRelay
            .switchMap { (message, mediaUploadDescriptors) ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { service -> Triple(service, message, mediaUploadDescriptors) }
            }
            .subscribe { (service, message, mediaUploadDescriptors) ->
                service.createComment(CommentRequestType.Moment(momentDescriptor), message, mediaUploadDescriptors)
            }
            .autoDispose(this)

        // Listen for retry requests.
        requestRetryCreateCommentRelay
            .switchMap { descriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { service -> service to descriptor }
            }
            .subscribe { (service, descriptor) ->
                service.retryCommentCreation(descriptor.commentRequestDescriptor)
            }
            .autoDispose(this)

        // Listen for cancel requests.
        requestCancelCreateCommentRelay
            .switchMap { descriptor ->
                commentsRequestServiceObservable
                    .take(1)
                    .map { service -> service to descriptor }
            }
            .subscribe { (service, descriptor) ->
                service.cancelCommentCreation(descriptor.commentRequestDescriptor)
            }
            .autoDispose(this)
    }

    // Runs as one transaction: prepare the first page, save the reversed reactions with their
    // positions, then trim. For example, [r1, r2, r3] saves r3 at 0, r2 at 1 and r1 at 2. A null
    // list saves nothing, but the prepare and trim steps still run.
    override fun accept(comments: List<MomentReaction>?, database: Database) {
        database.transaction {
            database.momentCommentQueries.prepareForFirstPage(momentDescriptor.id)

            comments?.reversed()?.forEachIndexed { index, comment ->
                comment.databaseStructures(index.toLong()).save(database)
            }

            database.momentCommentQueries.trimMoment(momentDescriptor.id)
        }
    }

    // Empties the stored values, so commentsObservable and commentObservable stop showing stored
    // rows until onStart binds the query again.
    override fun onStop() {
        commentsRelay.accept(ServiceValues.empty())
    }

    // When the relay holds a stored preview for this descriptor, that preview is emitted.
    // Otherwise the pending preview from the request service is used, with nulls skipped. Whenever
    // the relay emits, switchMap drops the previous inner stream. So once the stored row appears,
    // the stored preview replaces the pending one.
    override fun commentObservable(descriptor: MomentCommentDescriptor): Observable<CommentPreview> {
        val pendingObservable: Observable<PendingMomentCommentPreview> =
            commentsRequestServiceObservable.switchMap { service ->
                service.pendingCommentObservable(descriptor.commentRequestDescriptor)
            }
                .filterNull()
                .map(::PendingMomentCommentPreview)

        return commentsRelay.switchMap<CommentPreview> { values ->
            val comment = values.map[descriptor]

            if (comment != null) {
                Observable.just(comment)
            } else {
                pendingObservable
            }
        }.replayingShare()
    }

    // Only the first preview is checked. If it lacks Delete, the filter ends the chain with no
    // element and the Completable completes without any API call. A pending preview is judged by
    // the default permissions. The local row is removed only after the API call succeeds, so an
    // API error skips the database delete. Errors pass through catchErrorAsDataError.
    override fun deleteComment(descriptor: MomentCommentDescriptor): Completable {
        return commentObservable(descriptor)
            .take(1)
            .filter { comment ->
                comment.abilities.can(CommentAbilities.AbilityKey.Delete)
            }
            .switchMap {
                // A single API instance per deletion, then the request runs on
                // backgroundScheduler.
                apiObservable.take(1)
            }
            .switchMap { api ->
                api.moments
                    .deleteReactionNew(descriptor.momentDescriptor.id, descriptor.id)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .toSingleDefault(Unit)
                    .toObservable()
            }
            .switchMap {
                // The database lookup follows the API's Unit emission, so it waits for a
                // successful API response.
                databaseObservable.take(1)
            }
            .observeOn(backgroundScheduler)
            .doOnNext { database ->
                database.transaction {
                    // The key is the comment id together with this service's moment id, not the
                    // descriptor's moment id.
                    database.momentCommentQueries.deleteComment(descriptor.id, momentDescriptor.id)
                }
            }
            .catchErrorAsDataError()
            .ignoreElements()
    }

    // Queues the request; the request service receives it once the onStart subscription has
    // resolved the service.
    override fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        requestCreateCommentRelay.accept(message to mediaUploadDescriptors)
    }

    // Queues the retry, which the onStart subscription converts to a request descriptor.
    override fun retryCommentCreation(descriptor: MomentCommentDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)
    }

    // Queues the cancel, which the onStart subscription converts to a request descriptor.
    override fun cancelCommentCreation(descriptor: MomentCommentDescriptor) {
        requestCancelCreateCommentRelay.accept(descriptor)
    }
}

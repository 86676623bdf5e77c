package renlabex.data.service.comments

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.user.concreteUserPreview
import renlabex.utility.Quad
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * Implementation of the [CommentsRequestService] that uses the Api and a Database.
 *
 * @param userSingle A Single that emit the current User.
 * @param database The Database.
 * @param api The Api for network requests.
 * @param mediaUploadInternalService A reference to the MediaUploadService used when uploading media.
 * @param backgroundScheduler The scheduler to operate uploads and database work on.
 */
internal class CommentsRequestServiceImpl(
    private val userSingle: Single<User>,
    private val database: Database,
    private val api: Api,
    private val mediaUploadInternalService: MediaUploadServiceInternal,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CommentsRequestService {

    /**
     * The "in flight" map that tracks the disposable associated with the syncing of a comment.
     */
    private val inFlightSyncs = mutableMapOf<CommentRequestDescriptor, Disposable>()

    /**
     * The stream of all of the current pending comments. Implemented as a [BehaviorRelay<>] so that it will
     * always "replay" the latest pending comment stream to subscribers.
     */
    private val pendingCommentsRelay: BehaviorRelay<ServiceValues<CommentRequestDescriptor, PendingComment>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * Request relay to create a comment.
     */
    private val requestCreateCommentRelay = PublishRelay.create<Triple<CommentRequestType, String, List<MediaUploadDescriptor>>>()

    /**
     * Relay that is executed when an error occurs when uploading a pending comment.
     * This pair is a standard Kotlin "Pair" class with the error as the first element and the pending
     * comment as the second.
     */
    private val pendingCommentUploadErrorRelay = PublishRelay.create<Pair<DataError, PendingComment>>()

    /**
     * Request relay to retry the creation of a comment.
     */
    private val requestRetryCreateCommentRelay = PublishRelay.create<CommentRequestDescriptor>()

    /**
     * Request relay to cancel the creation of a pending comment. This will prevent it from
     * attempting to create the comment on the server.
     */
    private val requestCancelCreateCommentRealy = PublishRelay.create<CommentRequestDescriptor>()

    /**
     * A relay that observers the addition of a comment request for uploading.
     */
    private val enqueuedPendingCommentRelay = PublishRelay.create<CommentRequestDescriptor>()

    /**
     * A relay that observers the completion of a comment request for uploading.
     */
    private val uploadedPendingCommentRelay = PublishRelay.create<CommentRequestDescriptor>()

    /**
     * An observable for errors when trying to upload a comment. For accessing outside of the services.
     */
    override val pendingCommentUploadErrorObservable: Observable<PendingCommentError> =
        pendingCommentUploadErrorRelay
            .map {
                // Reshapes the internal (error, comment) pair into the public error type keyed by
                // descriptor.
                PendingCommentError(
                    commentRequestDescriptor = it.second.commentRequestDescriptor,
                    error = it.first
                )
            }

    /**
     * An observable for when there are items enqueued for upload
     */
    override val pendingCommentEnqueuedObservable: Observable<CommentRequestDescriptor> = enqueuedPendingCommentRelay

    /**
     * An observable for when a pending comment has been uploaded
     */
    override val pendingCommentUploadedObservable: Observable<CommentRequestDescriptor> = uploadedPendingCommentRelay

    override fun onStart() {
        // replayingShare lets the two subscribers below share a single user lookup and
        // PendingComment instance per request, so the comment stored in the relay is the same
        // object that is uploaded and has its error set.
        val createdCommentsStream = requestCreateCommentRelay
            .concatMapSingle { requestedCreate -> userSingle.map { user -> Quad(user, requestedCreate.first, requestedCreate.second, requestedCreate.third) } }
            .map { PendingComment(mediaUploadInternalService, it.third, it.fourth, it.first.concreteUserPreview, it.second) }
            .replayingShare()

        // We capture comments when they have been first added.
        createdCommentsStream
            .subscribe { pendingCommentIn ->
                synchronized(this) {
                    // The relay is created with a default empty value and onStop only ever
                    // replaces it with empty, so value is never null here.
                    val currentCommentsMap = pendingCommentsRelay.value!!
                    val currentComments = currentCommentsMap.previews().toMutableList()

                    // Add the new comment to the pendingCommentsRelay map.
                    currentComments += pendingCommentIn
                    // Each change publishes a whole new ServiceValues keyed by descriptor instead
                    // of mutating the old one, so subscribers always see a consistent snapshot.
                    pendingCommentsRelay.accept(ServiceValues(currentComments, PendingComment::commentRequestDescriptor))

                    // Enqueue a notification listeners of a pending comment
                    enqueuedPendingCommentRelay.accept(pendingCommentIn.commentRequestDescriptor)
                }
            }
            .autoDispose(service = this)

        // Whenever a new comment's stream is created, we sync it, while tracking it.
        createdCommentsStream
            .subscribe {
                // Upload runs from a separate subscription so the comment is already in the relay
                // (added by the first subscriber) before any upload result can try to remove it.
                synchronized(this) {
                    upload(it)
                }
            }
            .autoDispose(service = this)

        requestRetryCreateCommentRelay
            .subscribe { commentDescriptor ->
                synchronized(this) {
                    val currentCommentsMap = pendingCommentsRelay.value!!
                    // A missing entry means the comment was already uploaded, cancelled or cleared
                    // by onStop, so a stale retry is only logged.
                    val renewComment = currentCommentsMap.map[commentDescriptor]
                    if (renewComment == null) {
                        Timber.w("This comment descriptor no longer exists, it may have already been uploaded or cancelled.")
                        return@subscribe
                    }

                    // Dispatch the upload again if the previous failed.
                    upload(renewComment)
                }
            }
            .autoDispose(service = this)

        requestCancelCreateCommentRealy
            .subscribe { commentDescriptor ->
                synchronized(this) {
                    val currentCommentsMap = pendingCommentsRelay.value!!
                    // true when the descriptor is not pending, in which case there is nothing to
                    // cancel.
                    val any = currentCommentsMap.map[commentDescriptor] == null
                    if (any) {
                        Timber.d("This comment descriptor no longer exists, it may have already been uploaded or cancelled.")
                        return@subscribe
                    }

                    // Dispose of an in flight sync that is currently happening, if applicable.
                    inFlightSyncs[commentDescriptor]?.dispose()
                    // Disposing stops the chain before its completion callback runs, so the map
                    // entry has to be removed here explicitly.
                    inFlightSyncs.remove(commentDescriptor)

                    // Re-reads the relay rather than reusing the earlier snapshot; both are taken
                    // under the same lock so they match.
                    val currentComments = pendingCommentsRelay.value!!.previews()
                    val updatedComments = currentComments.filter { it.commentRequestDescriptor != commentDescriptor }
                    pendingCommentsRelay.accept(ServiceValues(updatedComments, PendingComment::commentRequestDescriptor))
                }
            }
            .autoDispose(service = this)

        // Record the upload error on the pending comment.
        pendingCommentUploadErrorRelay
            .subscribe { it.second.set(it.first) }
            .autoDispose(service = this)
    }

    override fun onStop() {
        // Dispose all of the pending sync uploads.
        synchronized(this) {
            inFlightSyncs.values.forEach { it.dispose() }
            // Clearing prevents a later onStart from disposing or tracking stale uploads.
            inFlightSyncs.clear()
        }

        // Clear out the current stream of comments.
        pendingCommentsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits the current list on subscribe because the backing relay is a BehaviorRelay, then again
     * on every create, upload or cancel of any type.
     */
    override fun pendingCommentsObservable(type: CommentRequestType): Observable<List<CommentRequestDescriptor>> {
        return pendingCommentsRelay
            .map {
                // Filter it by the one that we are looking for.
                it.descriptors().filter { it.type == type }
            }
    }

    /**
     * Emits an empty Optional once the comment is uploaded, cancelled or the service stops.
     */
    override fun pendingCommentObservable(descriptor: CommentRequestDescriptor): Observable<Optional<CommentRequestPreview>> {
        return pendingCommentsRelay
            .map {
                // Look up the one that we are looking for.
                it.map[descriptor].toOptional()
            }
    }

    override fun createComment(type: CommentRequestType, message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        // When the service is not started nothing subscribes to this relay, so the request is
        // dropped, but it is still tracked below.
        requestCreateCommentRelay.accept(Triple(type, message, mediaUploadDescriptors))
        type.trackCreate()
    }

    override fun retryCommentCreation(descriptor: CommentRequestDescriptor) {
        // Retrying a descriptor that is no longer pending is only logged by the subscriber.
        requestRetryCreateCommentRelay.accept(descriptor)
        descriptor.type.trackRetry()
    }

    override fun cancelCommentCreation(descriptor: CommentRequestDescriptor) {
        // Cancelling after the upload finished is a logged no-op.
        requestCancelCreateCommentRealy.accept(descriptor)
        descriptor.type.trackCancel()
    }

    /**
     * Triggers the upload of a pending comment.
     *
     * @param pendingComment The pending comment to upload.
     */
    private fun upload(pendingComment: PendingComment) {
        // Short circuit if we are stopped as it doesn't make sense to keep uploading.
        if (isStopped) {
            // Keeps the comment in the relay without starting a sync, and avoids adding an
            // inFlightSyncs entry after onStop cleared the map.
            return
        }
        // A retry while this comment's upload is still running is ignored.
        if (inFlightSyncs[pendingComment.commentRequestDescriptor]?.isDisposed == false) return

        // Trigger the upload of all of the media.
        val mediaUploadDescriptors =
            pendingComment.mediaUploadDescriptors
        // One Single per media item; the zip below keeps ids in the same order as the descriptors.
        val zipMediaSingles =
            mediaUploadDescriptors
                .map { mediaDescriptor -> uploadMedia(mediaDescriptor) }
        // Single.zip with an empty source list would never emit, so a comment with no media must
        // short-circuit to an empty id list or the comment post would never run.
        val mediumIdsSingle: Single<List<String>> = when {
            zipMediaSingles.isEmpty() -> Single.just(emptyList())
            else -> Single.zip(zipMediaSingles) { it.asList() }
                .map { it as List<String> }
        }

        // Upload the comment with uploaded medium ids, then apply it to the current
        // pending comments, then notify all the listeners of the relay.
        inFlightSyncs[pendingComment.commentRequestDescriptor] = mediumIdsSingle
            // Clean up the any potential error messages.
            // Done here once the uploads have been successful.
            .doOnSuccess {
                // Clears a previous upload error only after every media upload succeeded, so a
                // retry that fails again in media keeps showing the error.
                pendingComment.set(null)
            }
            .flatMap { uploadedMediumIds ->
                pendingComment.commentRequestDescriptor.type.uploadOnSubscribeSingle(
                    comment = pendingComment.message,
                    uploadMediumIds = uploadedMediumIds,
                    // Capture dependencies for posting to the server.
                    api = api,
                    database = database,
                    scheduler = backgroundScheduler
                )
            }
            .toObservable()
            // Ignore errors, they will be forwarded to the error observable
            .catchDataErrorInto { error ->
                pendingCommentUploadErrorRelay.accept(Pair(error, pendingComment))
            }
            .subscribe({
                // Runs on the upload's completion thread, so it locks on the service like the
                // relay subscribers do; otherwise a concurrent create or cancel could read the
                // same snapshot and one update would overwrite the other.
                synchronized(this) {
                    // Listeners of the relay
                    uploadedPendingCommentRelay.accept(pendingComment.commentRequestDescriptor)

                    // Remove the uploaded pending comment from the replay.
                    val currentComments = pendingCommentsRelay.value!!.previews()
                    // Filters by descriptor, so if the comment was cancelled meanwhile this is a
                    // harmless no-op.
                    val updatedComments = currentComments.filter { it.commentRequestDescriptor != pendingComment.commentRequestDescriptor }
                    pendingCommentsRelay.accept(ServiceValues(updatedComments, PendingComment::commentRequestDescriptor))
                }
            }, {
                // Nothing here, potentially can handle some UI thing.
            }, {
                // On completion or error the entry is dropped; a later retry will store a new
                // disposable under the same key.
                synchronized(this) {
                    // Remove the in flight sync.
                    inFlightSyncs.remove(pendingComment.commentRequestDescriptor)
                }
            })
    }

    /**
     * Uploads a media into the [MediaUploadService] and retrieves the medium id.
     */
    private fun uploadMedia(mediaUploadDescriptor: MediaUploadDescriptor): Single<String> {
        // defer starts the media upload only when subscribed, so merely building the list of
        // Singles in upload does not trigger any work.
        return Single.defer {
            mediaUploadInternalService.upload(mediaUploadDescriptor)
            // The returned Single emits the medium id for this descriptor once the upload service
            // has it.
            mediaUploadInternalService.uploadedMediumId(mediaUploadDescriptor)
        }
    }
}

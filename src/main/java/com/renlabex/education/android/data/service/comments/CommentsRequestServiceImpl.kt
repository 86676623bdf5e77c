/*
 * Queues comments a user writes, lists them as pending previews and uploads each one, first its
 * media and then the comment itself. The public methods only push requests into relays, and the
 * subscriptions set up in onStart turn those requests into PendingComment objects. Each new
 * PendingComment is added to a BehaviorRelay keyed by descriptor, and its upload is started. That
 * relay and the inFlightSyncs table are changed under a lock on the service instance. A success
 * removes the comment, a cancel disposes its upload and removes it, a failure keeps it listed with
 * its error set, and onStop disposes everything and empties the list.
 */
package com.renlabex.education.android.data.service.comments

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.user.getConcreteUserPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

internal class CommentsRequestServiceImpl(
    private val userSingle: Single<User>,
    private val database: Database,
    private val api: Api,
    private val mediaUploadInternalService: MediaUploadServiceInternal,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CommentsRequestService {

    /**
     * An entry stays until its upload completes, a cancel removes it, or onStop clears the table.
     * upload reads it to avoid starting a second upload for the same comment.
     */
    private val inFlightSyncs: MutableMap<CommentRequestDescriptor, Disposable> = mutableMapOf()

    // pending comments, keyed by their CommentRequestDescriptor
    private val pendingCommentsRelay = BehaviorRelay.createDefault<
            ServiceValues<CommentRequestDescriptor, PendingComment>
            >(ServiceValues.empty())

    /**
     * Holds (type, message, media) triples. A PublishRelay keeps nothing, so a request accepted
     * before onStart subscribes is dropped.
     */
    private val requestCreateCommentRelay = PublishRelay.create<Triple<CommentRequestType, String, List<MediaUploadDescriptor>>>()
    /**
     * Fed by the catch step in upload, which pairs each failure with the comment it belongs to.
     */
    private val pendingCommentUploadErrorRelay = PublishRelay.create<Pair<DataError, PendingComment>>()
    private val requestRetryCreateCommentRelay = PublishRelay.create<CommentRequestDescriptor>()
    private val requestCancelCreateCommentRealy = PublishRelay.create<CommentRequestDescriptor>()
    private val enqueuedPendingCommentRelay = PublishRelay.create<CommentRequestDescriptor>()
    private val uploadedPendingCommentRelay = PublishRelay.create<CommentRequestDescriptor>()

    /**
     * Callers get only the descriptor of the failed comment, never the PendingComment itself.
     */
    override val pendingCommentUploadErrorObservable = pendingCommentUploadErrorRelay
        .map { pair -> PendingCommentError(dataError = pair.first, commentDescriptor = pair.second.commentRequestDescriptor) }

    override val pendingCommentEnqueuedObservable: Observable<CommentRequestDescriptor> = enqueuedPendingCommentRelay

    override val pendingCommentUploadedObservable: Observable<CommentRequestDescriptor> = uploadedPendingCommentRelay

    override fun onStart() {
        // One upstream chain shared by both subscribers below, so each create request builds a
        // single PendingComment that is both listed and uploaded. concatMapSingle keeps every
        // request, in order, even when a newer one arrives before the user lookup finishes.
        val pendingCommentSingle = requestCreateCommentRelay
            .concatMapSingle { (commentRequestType, message, mediaUploadDescriptors) ->
                userSingle.map { user -> Quad(user, commentRequestType, message, mediaUploadDescriptors) }
            }
            .map { (user, commentRequestType, message, mediaUploadDescriptors) ->
                PendingComment(
                    mediaUploadService = mediaUploadInternalService,
                    message = message,
                    mediaUploadDescriptors = mediaUploadDescriptors,
                    previewUser = user.concreteUserPreview,
                    commentRequestType = commentRequestType
                )
            }
            .replayingShare()

        pendingCommentSingle
            .subscribe { newPendingComment ->
                synchronized(this) {
                    // The read, append and accept happen inside the lock, so a concurrent cancel
                    // or upload completion cannot be lost between reading and writing the list.
                    val updated = pendingCommentsRelay.value!!.previews().toMutableList()
                        .apply { add(newPendingComment) }
                    pendingCommentsRelay.accept(ServiceValues(updated, PendingComment::commentRequestDescriptor))
                    // The enqueued event is sent only after the relay holds the comment, so a
                    // listener that looks it up right away finds it.
                    enqueuedPendingCommentRelay.accept(newPendingComment.commentRequestDescriptor)
                }
            }
            .autoDispose(this)

        // Because of replayingShare, this subscriber gets the same PendingComment instance that
        // was added to the list. An error set on it by upload therefore shows in that listed
        // comment.
        pendingCommentSingle
            .subscribe { newPendingComment -> synchronized(this) { upload(newPendingComment) } }
            .autoDispose(this)

        requestRetryCreateCommentRelay.subscribe { descriptor ->
                synchronized(this) {
                    // A retry only works while the comment is still listed. upload ignores it if
                    // an earlier upload for the descriptor is still running.
                    val existingPendingComment = pendingCommentsRelay.value!!
                        .map[descriptor]

                    if (existingPendingComment == null) {
                        Timber.w("This comment descriptor no longer exists, it may have already been uploaded or cancelled.")
                    } else upload(existingPendingComment)
                }
            }
            .autoDispose(this)

        requestCancelCreateCommentRealy.subscribe { descriptor ->
                synchronized(this) {
                    val existingPendingComment = pendingCommentsRelay.value!!
                        .map[descriptor]

                    if (existingPendingComment == null) {
                        Timber.d("This comment descriptor no longer exists, it may have already been uploaded or cancelled.")
                    } else {
                        // Disposing does not run the completion callback in upload, so the table
                        // entry must be removed here by hand.
                        inFlightSyncs[descriptor]?.dispose()
                        inFlightSyncs.remove(descriptor)

                        val updated = pendingCommentsRelay.value!!.previews().filter { it.commentRequestDescriptor != descriptor }
                        pendingCommentsRelay.accept(ServiceValues(updated, PendingComment::commentRequestDescriptor))
                    }
                }
            }
            .autoDispose(this)

        pendingCommentUploadErrorRelay.subscribe { errorPair ->
                val (dataError, pendingComment) = errorPair
                // The comment keeps its error and stays listed until it is retried or cancelled.
                pendingComment.set(dataError)
            }
            .autoDispose(this)
    }

    override fun onStop() {
        synchronized(this) {
            // Disposed uploads never reach their completion callback, so the table is cleared
            // explicitly.
            inFlightSyncs.values.forEach { it.dispose() }
            inFlightSyncs.clear()
        }

        // Comments not yet uploaded are dropped here, not kept for a later start.
        pendingCommentsRelay.accept(ServiceValues.empty())
    }

    override fun pendingCommentsObservable(type: CommentRequestType): Observable<List<CommentRequestDescriptor>> {
        // Filters on every emission of the map. For example, two pending comments of different
        // types give each type its own one-element list.
        return pendingCommentsRelay
            .map { pendingComments -> pendingComments.descriptors().filter { it.type == type } }
    }

    override fun pendingCommentObservable(descriptor: CommentRequestDescriptor): Observable<Optional<CommentRequestPreview>> {
        // Emits an empty Optional once the descriptor is gone, whether the comment was uploaded or
        // cancelled.
        return pendingCommentsRelay
            .map { pendingComments -> pendingComments.map[descriptor].toOptional() }
    }

    override fun createComment(type: CommentRequestType, message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>) {
        // Only queues the request. The descriptor is created later, after the user lookup, and
        // callers learn it from pendingCommentEnqueuedObservable.
        requestCreateCommentRelay.accept(Triple(type, message, mediaUploadDescriptors))

        trackCreate(type)
    }

    override fun retryCommentCreation(descriptor: CommentRequestDescriptor) {
        requestRetryCreateCommentRelay.accept(descriptor)

        trackRetry(descriptor.type)
    }

    override fun cancelCommentCreation(descriptor: CommentRequestDescriptor) {
        requestCancelCreateCommentRealy.accept(descriptor)

        trackCancel(descriptor.type)
    }

    private fun upload(pendingComment: PendingComment) {
        // isStopped is true after onStop, so a late retry or create cannot start an upload then.
        if (isStopped) return
        // A missing or disposed entry lets a new upload start.
        if (inFlightSyncs[pendingComment.commentRequestDescriptor]?.isDisposed == false) return

        // Each media descriptor becomes a Single of its uploaded id. zip waits for all of them,
        // keeps the ids in descriptor order, and fails the whole list if any one upload fails.
        val uploadedMediumIds = pendingComment.mediaUploadDescriptors
            .map { uploadMedia(it) }
            .let { uploadMediumSingles ->
                if(uploadMediumSingles.isEmpty()) {
                    // Single.zip over an empty source list signals an error instead of emitting,
                    // so a comment without media goes straight on with no ids.
                    Single.just(listOf())
                } else {
                    // The listOf zipper receives the results as an array. Media ids "a" and "b"
                    // become listOf("a", "b"), which is then cast to strings.
                    Single.zip(uploadMediumSingles, ::listOf)
                        .map { it as List<String> }
                }
            }

        val disposable = uploadedMediumIds
            .doOnSuccess { pendingComment.set(dataError = null) }
            .flatMap {
                uploadOnSubscribeSingle(
                    commentType = pendingComment.commentRequestDescriptor.type,
                    message = pendingComment.message,
                    uploadedMediumIds = it,
                    api = api,
                    database = database,
                    backgroundScheduler = backgroundScheduler
                )
            }
            .toObservable()
            .catchDataErrorInto { dataError -> pendingCommentUploadErrorRelay.accept(dataError to pendingComment) }
            .subscribe({
                // On success, the uploaded event is sent first, and then the comment is removed
                // from the list under the same lock that guards creation and cancel.
                synchronized(this@CommentsRequestServiceImpl) {
                    uploadedPendingCommentRelay.accept(pendingComment.commentRequestDescriptor)

                    val updated = pendingCommentsRelay.value!!.previews()
                        .filter { it.commentRequestDescriptor != pendingComment.commentRequestDescriptor }
                    pendingCommentsRelay.accept(ServiceValues(updated, PendingComment::commentRequestDescriptor))
                }
            }, {

            }, {
                // On completion the table slot is freed, so a later retry can start again.
                synchronized(this@CommentsRequestServiceImpl) {
                    inFlightSyncs.remove(pendingComment.commentRequestDescriptor)
                }
            })

        // The disposable is keyed by descriptor, so a cancel can stop this upload. A retry
        // while this upload is still running is ignored.
        inFlightSyncs[pendingComment.commentRequestDescriptor] = disposable
    }

    private fun uploadMedia(uploadDescriptor: MediaUploadDescriptor) : Single<String> {
        // defer means nothing is uploaded until zip subscribes, and each new subscription starts
        // the media upload again. The media upload is started first, and then the Single that
        // supplies the uploaded id is returned.
        return Single
            .defer {
                mediaUploadInternalService.upload(uploadDescriptor)
                mediaUploadInternalService.uploadedMediumId(uploadDescriptor)
            }
    }
}

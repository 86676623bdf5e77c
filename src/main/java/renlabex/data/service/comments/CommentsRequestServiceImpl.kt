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
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.api.entity.MomentCommentCreateRequestBody
import renlabex.data.api.entity.NoteCommentCreateRequestBody
import renlabex.data.api.entity.PostCommentCreateRequestBody
import renlabex.data.api.entity.StoryCommentCreateRequestBody
import renlabex.data.api.entity.databaseStructures
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.showchannel.save
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.show.comments.databaseStructures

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

/**
 * Dispatches to the upload for each request type; every branch posts to the API, then writes the
 * returned comment locally and emits its id with the original request type.
 */
internal fun CommentRequestType.uploadOnSubscribeSingle(
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> = when (this) {
    is CommentRequestType.Story -> uploadStoryCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        isChildReflection = isChildReflection,
        storyDescriptor = storyDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )
    is CommentRequestType.Moment -> uploadMomentReactionSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        momentDescriptor = momentDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )
    is CommentRequestType.Note -> uploadNoteCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        noteDescriptor = noteDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )

    is CommentRequestType.Post -> uploadPostCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        commentRequestType = this,
        itemDescriptor = itemDescriptor,
        api = api,
        database = database,
        scheduler = scheduler
    )
}

private fun uploadStoryCommentSingle(
    storyDescriptor: StoryDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    isChildReflection: Boolean,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = StoryCommentCreateRequestBody(comment, uploadMediumIds)

    // The request body is built eagerly, but the network call runs on subscription, on the given
    // scheduler, and the local write follows on that same scheduler.
    return api.comments.createStory(storyDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // New comments are placed before every existing one
                val index = database.storyCommentQueries.minInsertionIndex().executeAsOne() - 1L
                val structures = response.comment.databaseStructures(index)
                structures.save(database)
                // The count is bumped in the same transaction as the insert, so a failed save
                // leaves the count unchanged.
                database.storyCommentQueries.incrementCommentCount(storyDescriptor.id)
                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

private fun uploadMomentReactionSingle(
    momentDescriptor: MomentDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = MomentCommentCreateRequestBody(comment, uploadMediumIds)
    return api.comments.createMoment(momentDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Same ordering rule as story comments: one below the current minimum puts the new
                // reaction first.
                val index = database.momentCommentQueries.minInsertionIndex().executeAsOne() - 1L

                val structures = response.reaction.databaseStructures(index)
                structures.save(database)

                // Runs inside the transaction so the reaction row and the moment's count change
                // together or not at all.
                database.momentCommentQueries.incrementCommentCount(momentDescriptor.id)

                CommentRequestDescriptor(response.reaction.id, commentRequestType)
            }
        }
}

private fun uploadNoteCommentSingle(
    noteDescriptor: NoteDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = NoteCommentCreateRequestBody(comment, uploadMediumIds)

    return api.comments.createNote(noteDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // One below the current minimum index, so the new note comment sorts before all
                // stored ones.
                val index = database.noteCommentQueries.minInsertionIndex().executeAsOne() - 1L
                val structures = response.comment.databaseStructures(index)
                structures.save(database)
                database.noteCommentQueries.incrementCommentCount(noteDescriptor.id)
                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

private fun uploadPostCommentSingle(
    itemDescriptor: ChannelItemDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = PostCommentCreateRequestBody(comment, uploadMediumIds)

    return api.comments.createPost(
        channelId = itemDescriptor.channelId,
        itemId = itemDescriptor.id,
        body = reqBody
    )
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // The index is read before the post lookup; if the post is gone the transaction
                // throws and nothing is written.
                val index = database.channelPostCommentQueries.minInsertionIndex().executeAsOne() - 1L

                // The post must still be stored locally to attach the comment to it
                database.channelPostQueries.row(item_id = itemDescriptor.id).executeAsOneOrNull()?.let { post ->
                    response.comment.save(
                        channelId = itemDescriptor.channelId,
                        database = database,
                        itemId = itemDescriptor.id,
                        postId = post.id ?: throw PersistenceError(error = LocalPersistenceError.ConcurrentAccess),
                        insertionIndex = index
                    )
                }
                    ?: throw PersistenceError(error = LocalPersistenceError.ConcurrentAccess)

                // Only reached after the comment was saved, so the count never increases for a
                // comment that was not stored.
                database.channelPostCommentQueries.incrementCommentCount(itemDescriptor.id)

                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

/**
 * Records the analytics action for a posted comment; the when is exhaustive, so a new request type
 * must add its own action here.
 */
internal fun CommentRequestType.trackCreate() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowPostedResponse
        is CommentRequestType.Note -> Action.NoteShowPostedResponse
        is CommentRequestType.Story -> Action.StoryShowPostedResponse
        is CommentRequestType.Post -> Action.MessagesShowPostedResponse
    }.track()
}

/**
 * Records a retry of a comment request, one action per request type.
 */
internal fun CommentRequestType.trackRetry() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowRetriedResponse
        is CommentRequestType.Note -> Action.NoteShowRetriedResponse
        is CommentRequestType.Post -> Action.MessagesRetriedResponse
        is CommentRequestType.Story -> Action.StoryShowRetriedResponse
    }.track()
}

/**
 * Records a cancelled comment request, one action per request type.
 */
internal fun CommentRequestType.trackCancel() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowCancelledResponse
        is CommentRequestType.Note -> Action.NoteShowCancelledResponse
        is CommentRequestType.Post -> Action.MessagesCancelledResponse
        is CommentRequestType.Story -> Action.StoryShowCancelledResponse
    }.track()
}

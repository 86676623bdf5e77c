/*
 * Contract for creating comments as tracked requests: a caller enqueues a message with media
 * uploads for a target type, then follows pending requests by type or descriptor, retries or
 * cancels them, and listens to separate streams for enqueued, uploaded and failed requests.
 */
package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal

interface CommentsRequestService : Service {

  /**
   * Builds an instance from the database, the API, a user stream and the internal media upload
   * service.
   */
  interface Factory {

    fun create(
        database: Database,
        api: Api,
        userObservable: Observable<User>,
        mediaUploadServiceInternal: MediaUploadServiceInternal
    ): CommentsRequestService
  }

  fun pendingCommentsObservable(
      type: CommentRequestType
  ): Observable<List<CommentRequestDescriptor>>

  fun pendingCommentObservable(
      descriptor: CommentRequestDescriptor
  ): Observable<Optional<CommentRequestPreview>>

  /**
   * Returns nothing, so callers follow the new request through the observables below.
   */
  fun createComment(
    type: CommentRequestType,
    message: String,
    mediaUploadDescriptors: List<MediaUploadDescriptor>
  )

  fun retryCommentCreation(descriptor: CommentRequestDescriptor)

  fun cancelCommentCreation(descriptor: CommentRequestDescriptor)

  val pendingCommentEnqueuedObservable: Observable<CommentRequestDescriptor>
  val pendingCommentUploadedObservable: Observable<CommentRequestDescriptor>
  val pendingCommentUploadErrorObservable: Observable<PendingCommentError>
}

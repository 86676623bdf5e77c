/*
 * Contract for sending comments in the background: callers enqueue a comment for a target type
 * with its message and media uploads, then follow it through per-type pending lists,
 * per-descriptor previews and shared enqueued, uploaded and error streams. Retry and cancel act on
 * a request's descriptor. Instances come from Factory, given a database, API, user stream and
 * media upload service.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface CommentsRequestService : Service {

    fun interface Factory {
        fun create(
            database: Database,
            api: Api,
            userObservable: Observable<User>,
            mediaUploadServiceInternal: MediaUploadServiceInternal,
        ): CommentsRequestService
    }

    val pendingCommentUploadErrorObservable: Observable<PendingCommentError>
    val pendingCommentUploadedObservable: Observable<CommentRequestDescriptor>
    val pendingCommentEnqueuedObservable: Observable<CommentRequestDescriptor>
    fun pendingCommentsObservable(type: CommentRequestType): Observable<List<CommentRequestDescriptor>>
    fun pendingCommentObservable(
        descriptor: CommentRequestDescriptor,
    ): Observable<Optional<CommentRequestPreview>>

    /**
     * The method returns Unit, so callers learn the new request's descriptor only through the
     * observables.
     */
    fun createComment(type: CommentRequestType, message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    fun retryCommentCreation(descriptor: CommentRequestDescriptor)

    fun cancelCommentCreation(descriptor: CommentRequestDescriptor)
}

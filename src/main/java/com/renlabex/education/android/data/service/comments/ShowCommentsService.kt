package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Descriptor identifies a comment; CommentStateChangeInfo is whatever state-change event the
 * implementation emits.
 */
interface ShowCommentsService<Descriptor, CommentStateChangeInfo> :
    Service {
    /**
     * `commentsObservable` returns an `Observable` of `DiffedResult` over a list
     * of `Descriptor`.
     */
    val commentsObservable: Observable<DiffedResult<Descriptor>>

    /**
     * Emits the CommentStateChangeInfo events of the implementation; what they carry is set by the
     * implementing class.
     */
    val commentStateChangeInfoObservable: Observable<CommentStateChangeInfo>

    /**
     * `commentObservable` returns a `CommentPreview` `Observable` for the `Descriptor`.
     */
    fun commentObservable(descriptor: Descriptor): Observable<CommentPreview>

    /**
     * `createComment` creates a comment with the provide `message` and attached `files` (as [MediaUploadDescriptor])
     */
    fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    /**
     * `retryCommentCreation` retries the creation of the comment associated with this `descriptor`
     */
    fun retryCommentCreation(descriptor: Descriptor)

    /**
     * `cancelCommentCreation` cancels the creation of the comment associated with this `descriptor`
     */
    fun cancelCommentCreation(descriptor: Descriptor)

    /**
     * `deleteComment` deletes the comment associated with the `descriptor`
     */
    fun deleteComment(descriptor: Descriptor): Completable
}

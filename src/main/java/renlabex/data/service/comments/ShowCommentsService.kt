package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.utility.diff.DiffedResult

/**
 * This is the data service interface that provides comment services.
 *
 * The generic type [CommentStateChangeInfo] provides information when a comment has changed state and failed.
 *
 * This interface aggregates all capabilities to support:
 *  * Displaying pending comments or comment creation has failed
 *  * Comments can be created and deleted
 *  * Changes to comments are published as a diffed list
 */
interface ShowCommentsService<Descriptor : Any, out CommentStateChangeInfo : Any> : Service
{
    // Each emission is a diffed result, so consumers can apply incremental list changes instead of
    // rebuilding.
    val commentsObservable: Observable<DiffedResult<Descriptor>>
    val commentStateChangeInfoObservable: Observable<out CommentStateChangeInfo>

    fun createComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    fun commentObservable(descriptor: Descriptor): Observable<CommentPreview>

    // Intended for comments whose creation failed; the descriptor identifies the pending request.
    fun retryCommentCreation(descriptor: Descriptor)

    fun cancelCommentCreation(descriptor: Descriptor)

    // Deletion is only started on subscription to the returned Completable.
    fun deleteComment(descriptor: Descriptor): Completable
}

/*
 * Receives a comment request service paired with a comment descriptor, and asks that service to
 * retry creating the comment for the descriptor's request.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

/**
 * Tells the comment request service to retry creating the comment
 */
internal object RetryCommentCreation :
    Consumer<Pair<CommentsRequestService, NoteCommentDescriptor?>> {
    override fun accept(pair: Pair<CommentsRequestService, NoteCommentDescriptor?>) {
        val (service, descriptor) = pair
        // A null descriptor throws NullPointerException before the service is called.
        service.retryCommentCreation(descriptor!!.commentRequestDescriptor)
    }
}

/*
 * Receives a comment request service paired with a comment descriptor, and asks that service to
 * cancel creation of the comment request held by the descriptor.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

/**
 * Cancels creation of the comment
 */
internal object CancelCommentCreation :
    Consumer<Pair<CommentsRequestService, NoteCommentDescriptor?>> {
    override fun accept(pair: Pair<CommentsRequestService, NoteCommentDescriptor?>) {
        val (service, descriptor) = pair
        // A null descriptor throws NullPointerException here, before the service is called.
        service.cancelCommentCreation(descriptor!!.commentRequestDescriptor)
    }
}

/*
 * Given the comments request service, looks up the pending request stream for one note comment.
 * The lookup uses the comment request descriptor carried inside that note comment's descriptor.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class PendingCommentRequestSelector(private val descriptor: NoteCommentDescriptor) :
    Function<CommentsRequestService, ObservableSource<out Optional<CommentRequestPreview>>> {
    /**
     * The result is a stream of optional previews, so an empty value can be emitted when no
     * matching pending request exists.
     */
    override fun apply(it: CommentsRequestService): ObservableSource<out Optional<CommentRequestPreview>> =
        it.pendingCommentObservable(descriptor.commentRequestDescriptor)
}

/*
 * Wraps a comment request preview in a PendingNoteCommentPreview, so requests not yet stored can
 * be shown like comments.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.comments.CommentRequestPreview
import io.reactivex.rxjava3.functions.Function

private object PendingCommentPreviewMapper :
    Function<CommentRequestPreview, PendingNoteCommentPreview> {
    override fun apply(it: CommentRequestPreview) = PendingNoteCommentPreview(it)
}

/*
 * Wraps a comment request preview as a pending note comment preview, the type
 * CommentObservableSelector falls back to.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.comments.CommentRequestPreview

private object ToPendingNoteCommentPreview : io.reactivex.rxjava3.functions.Function<CommentRequestPreview, PendingNoteCommentPreview> {

  override fun apply(it: CommentRequestPreview): PendingNoteCommentPreview =
    PendingNoteCommentPreview(it)

}

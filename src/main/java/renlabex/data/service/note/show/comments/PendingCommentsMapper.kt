/*
 * Turns a list of pending comment requests into note comment descriptors, dropping every request
 * whose type is not Note and keeping the others in order.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

object PendingCommentsMapper : Function<List<CommentRequestDescriptor>, List<NoteCommentDescriptor>> {
    override fun apply(pendingComments: List<CommentRequestDescriptor>): List<NoteCommentDescriptor> {
        return pendingComments.mapNotNull { it.noteCommentDescriptor }
    }
}

/*
 * Converts a comment request descriptor into an Optional note comment descriptor. Requests that
 * are not note comments become an empty Optional, so an Rx chain can filter them out.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.utility.extension.toOptional

object PendingCommentUploadedMapper :
    Function<CommentRequestDescriptor, Optional<NoteCommentDescriptor>> {
    /**
     * Wraps the nullable result of noteCommentDescriptor; only Note-type requests produce a
     * present value.
     */
    override fun apply(it: CommentRequestDescriptor): Optional<NoteCommentDescriptor> {
        val noteCommentDescriptor = it.noteCommentDescriptor
        return noteCommentDescriptor.toOptional()
    }
}

/*
 * Adapts a pending comment request into a NoteCommentPreview. Most members read through to the
 * wrapped request preview each time, so they reflect its current values.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.api.entity.NoteCommentPermissions
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

data class PendingNoteCommentPreview(private val commentRequestPreview: CommentRequestPreview) : NoteCommentPreview {
    override val message get() = commentRequestPreview.message
    override val authorLabel get() = commentRequestPreview.authorLabel
    override val user get() = commentRequestPreview.user
    override val createdAt get() = commentRequestPreview.createdAt
    override val updatedAt get() = commentRequestPreview.updatedAt
    override val mediaObservable get() = commentRequestPreview.mediaObservable
    override val isPendingObservable get() = commentRequestPreview.isPendingObservable
    override val errorObservable get() = commentRequestPreview.errorObservable
    /**
     * Evaluated once at construction, from default permissions and the message, so later message
     * changes do not update it.
     */
    override val abilities = NoteCommentAbilities(
        NoteCommentPermissions(),
        commentRequestPreview.message,
    )
    /**
     * Throws through error() when the wrapped request is not a note comment; callers must only
     * wrap Note-type requests.
     */
    override val noteCommentDescriptor: NoteCommentDescriptor
        get() =
            commentRequestPreview.commentRequestDescriptor.noteCommentDescriptor ?: error("Should not have made pending note when not a pending note")
}

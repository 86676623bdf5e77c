/*
 * Models the changes a note comment's state can go through. Every case carries only the comment's
 * descriptor, so listeners tell the cases apart by subtype, not by any extra data.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptorConvertible

/**
 * Sealed, so a when over these four cases is exhaustive without an else branch.
 */
sealed class NoteCommentStateChangeInfo : NoteCommentDescriptorConvertible {

    data class Enqueued(
        override val noteCommentDescriptor: NoteCommentDescriptor
    ) : NoteCommentStateChangeInfo()

    data class Retried(
        override val noteCommentDescriptor: NoteCommentDescriptor
    ) : NoteCommentStateChangeInfo()

    data class Uploaded(
        override val noteCommentDescriptor: NoteCommentDescriptor
    ) : NoteCommentStateChangeInfo()

    data class Error(
        override val noteCommentDescriptor: NoteCommentDescriptor
    ) : NoteCommentStateChangeInfo()
}

/*
 * Reports a state change for one note comment. Each case carries only the descriptor that
 * identifies the affected comment.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptorConvertible

/**
 * Because the class is sealed, a when over the four cases (enqueued, retried, uploaded and error)
 * can be exhaustive without an else branch.
 */
sealed class NoteCommentStateChangeInfo : NoteCommentDescriptorConvertible {
    abstract override val noteCommentDescriptor: NoteCommentDescriptor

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

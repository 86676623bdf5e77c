/*
 * Turns a comment state change into a destination pointing at that comment, or an empty Optional
 * when the change gives none.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.show.comments.NoteCommentStateChangeInfo

internal object NoteCommentStateToDestination :
    (NoteCommentStateChangeInfo) -> Optional<NoteShowDestinationPoint> {
    /**
     * Enqueued, uploaded and failed changes all point at the comment's descriptor, and a retry
     * gives empty. The when has no else branch, so every new subtype needs its own case here.
     */
    override fun invoke(stateChange: NoteCommentStateChangeInfo): Optional<NoteShowDestinationPoint> = when (stateChange) {
        is NoteCommentStateChangeInfo.Enqueued, is NoteCommentStateChangeInfo.Uploaded, is NoteCommentStateChangeInfo.Error -> NoteShowDestinationPoint.Comment(stateChange.noteCommentDescriptor).toOptional()
        is NoteCommentStateChangeInfo.Retried -> Optional.empty()
    }
}

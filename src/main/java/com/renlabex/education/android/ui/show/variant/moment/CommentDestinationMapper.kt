/*
 * Turns a comment state change into an optional scroll target for the moment show screen, so a
 * stream can drop changes that need no scrolling.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.moment.comments.MomentCommentStateChangeInfo

// Retried comments produce no scroll destination; every other state change scrolls to its comment.
internal object CommentDestinationMapper : (MomentCommentStateChangeInfo) -> Optional<MomentShowDestinationPoint> {
    override fun invoke(stateChange: MomentCommentStateChangeInfo): Optional<MomentShowDestinationPoint> {
        // The when has no else branch, so it must cover every MomentCommentStateChangeInfo kind; a
        // new kind will not compile until it is mapped here. The Error, Enqueued and Uploaded
        // branches each wrap the change's own descriptor in a Comment destination.
        return when (stateChange) {
            is MomentCommentStateChangeInfo.Error,
            is MomentCommentStateChangeInfo.Enqueued,
            is MomentCommentStateChangeInfo.Uploaded -> MomentShowDestinationPoint
                    .Comment(stateChange.momentCommentDescriptor)
                    .toOptional()
            is MomentCommentStateChangeInfo.Retried -> Optional.empty()
        }
    }
}

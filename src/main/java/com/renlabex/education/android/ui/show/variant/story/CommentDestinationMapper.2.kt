/*
 * Turns a comment state change into an optional scroll destination: error, enqueued and uploaded
 * changes lead to a Comment destination built from the change's own descriptor, while a retry
 * yields nothing.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.StoryShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.show.comments.StoryCommentStateChangeInfo

internal object CommentDestinationMapper :
    (StoryCommentStateChangeInfo) -> Optional<StoryShowDestinationPoint> {

    /**
     * The when has no else branch, so adding a new StoryCommentStateChangeInfo subtype fails to
     * compile here until it is given a case.
     */
    override fun invoke(stateChange: StoryCommentStateChangeInfo): Optional<StoryShowDestinationPoint> {
        // Every state change except a retry points at the affected comment
        val shouldShowDestination = when (stateChange) {
            is StoryCommentStateChangeInfo.Error,
            is StoryCommentStateChangeInfo.Enqueued,
            is StoryCommentStateChangeInfo.Uploaded -> true
            is StoryCommentStateChangeInfo.Retried -> false
        }
        return if (shouldShowDestination) {
            val descriptor = stateChange.storyCommentDescriptor
            val destination: StoryShowDestinationPoint = StoryShowDestinationPoint.Comment(descriptor)
            destination.toOptional()
        } else {
            // An empty Optional marks a retry as having no destination.
            Optional.empty()
        }
    }

}

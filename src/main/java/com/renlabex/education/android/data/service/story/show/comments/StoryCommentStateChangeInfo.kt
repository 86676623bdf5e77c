/*
 * Represents a story comment's state change as one of four cases, each holding the descriptor of
 * the comment it concerns.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor

/**
 * Sealed, so a when over these cases can be exhaustive without an else branch.
 */
sealed class StoryCommentStateChangeInfo {
  /**
   * Declared on the base so callers can read the descriptor before matching the case.
   */
  abstract val storyCommentDescriptor: StoryCommentDescriptor

  data class Enqueued(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()

  data class Error(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()

  data class Retried(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()

  data class Uploaded(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()
}

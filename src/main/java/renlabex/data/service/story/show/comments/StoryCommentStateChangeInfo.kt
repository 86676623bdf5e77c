/*
 * Defines a closed set of four state-change events for a story comment (Enqueued, Uploaded, Error,
 * Retried), each carrying the affected comment's descriptor, so a when over them can be
 * exhaustive.
 */
package renlabex.data.service.story.show.comments

import renlabex.data.service.feature.story.comments.StoryCommentDescriptor

sealed class StoryCommentStateChangeInfo {

  data class Enqueued(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()

  data class Uploaded(
    override val storyCommentDescriptor: StoryCommentDescriptor
  ) : StoryCommentStateChangeInfo()

  data class Error(override val storyCommentDescriptor: StoryCommentDescriptor) :
    StoryCommentStateChangeInfo()

  data class Retried(override val storyCommentDescriptor: StoryCommentDescriptor) :
    StoryCommentStateChangeInfo()

  /**
   * Abstract, so every case must supply the descriptor and callers can read it without matching on
   * the case.
   */
  abstract val storyCommentDescriptor: StoryCommentDescriptor

}

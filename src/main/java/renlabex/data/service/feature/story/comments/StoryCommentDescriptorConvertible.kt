/*
 * Lets any type expose the story comment descriptor that identifies it.
 */
package renlabex.data.service.feature.story.comments

interface StoryCommentDescriptorConvertible {
  val storyCommentDescriptor: StoryCommentDescriptor
}

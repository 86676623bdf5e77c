/*
 * Lets any type expose the story descriptor that identifies it.
 */
package renlabex.data.service.feature.story.entity

interface StoryDescriptorConvertible {
  val storyDescriptor: StoryDescriptor
}

/*
 * Lets a preview hand out the StoryActivityDescriptor that identifies it.
 */
package renlabex.data.service.story.activity.entity

interface StoryActivityDescriptorConvertible {
    val storyActivityDescriptor: StoryActivityDescriptor
}

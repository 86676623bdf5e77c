/*
 * Marks types that can be turned into a story comment draft descriptor.
 */
package renlabex.data.service.story.entity.comments

interface StoryCommentDraftDescriptorConvertible {
    val storyCommentDraftDescriptor: StoryCommentDraftDescriptor
}

/*
 * Lets a type expose the descriptor that identifies its comment draft.
 */
package com.renlabex.education.android.data.service.story.entity.comments

interface StoryCommentDraftDescriptorConvertible {
    val storyCommentDraftDescriptor: StoryCommentDraftDescriptor
}

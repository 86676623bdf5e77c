/*
 * Lets a type hand back the StoryCommentDescriptor it stands for.
 */
package com.renlabex.common.android.data.service.feature.story.comments

interface StoryCommentDescriptorConvertible {
    fun getStoryCommentDescriptor(): StoryCommentDescriptor
}

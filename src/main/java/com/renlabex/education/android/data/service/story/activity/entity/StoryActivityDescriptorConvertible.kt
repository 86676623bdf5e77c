/*
 * Lets a preview type hand back the descriptor that names it.
 */
package com.renlabex.education.android.data.service.story.activity.entity

interface StoryActivityDescriptorConvertible {
    val storyActivityDescriptor: StoryActivityDescriptor
}

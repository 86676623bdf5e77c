/*
 * Lets a type expose the story descriptor that identifies it.
 */
package com.renlabex.common.android.data.service.feature.story.entity

interface StoryDescriptorConvertible {

    val storyDescriptor: StoryDescriptor
}

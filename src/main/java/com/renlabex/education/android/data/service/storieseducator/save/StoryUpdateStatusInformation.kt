/*
 * Pairs a story id with its current update status and exposes the pair as a story descriptor.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible

data class StoryUpdateStatusInformation(
    val storyId: String,
    val updateStatus: StoryUpdateStatus
) : StoryDescriptorConvertible {
    /**
     * Builds a new descriptor from storyId on every read rather than storing one.
     */
    override val storyDescriptor: StoryDescriptor
        get() = StoryDescriptor(storyId)
}

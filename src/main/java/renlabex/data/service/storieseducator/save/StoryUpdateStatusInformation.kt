/*
 * Pairs a story id with its latest save status so the status can be matched to a story.
 */
package renlabex.data.service.storieseducator.save

import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible

data class StoryUpdateStatusInformation(
    val storyId: String,
    val updateStatus: StoryUpdateStatus,
) : StoryDescriptorConvertible {

    /**
     * A new descriptor is built from storyId on every read, and the update status is not carried
     * into it.
     */
    override val storyDescriptor: StoryDescriptor get() {
        return StoryDescriptor(id = storyId)
    }
}

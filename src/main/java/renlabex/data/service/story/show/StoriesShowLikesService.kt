/*
 * Declares a likes service bound to one story, with a factory keyed by a story descriptor.
 */
package renlabex.data.service.story.show

import renlabex.data.service.ShowLikesService
import renlabex.data.service.feature.story.entity.StoryDescriptor

interface StoriesShowLikesService : ShowLikesService {
    interface Factory {
        fun create(storyDescriptor: StoryDescriptor): StoriesShowLikesService
    }
}

/*
 * Tags a story descriptor with one of three kinds of user list, so one value names both the story
 * and which users to show.
 */
package renlabex.data.service.story.show

import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible

/**
 * Being sealed, a when over these three cases can be exhaustive without an else branch.
 */
sealed class StoryUsersServiceType : StoryDescriptorConvertible {

    data class Likes(override val storyDescriptor: StoryDescriptor) : StoryUsersServiceType()

    data class Viewers(override val storyDescriptor: StoryDescriptor) : StoryUsersServiceType()

    data class Children(override val storyDescriptor: StoryDescriptor) : StoryUsersServiceType()
}

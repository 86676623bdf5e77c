/*
 * Destinations the stories screen can ask to open, as a sealed hierarchy so a `when` over a route
 * is exhaustive; each case carries the descriptors its target needs.
 */
package renlabex.ui.home.stories

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class StoriesRoute {
    data class ShowStory(val storyDescriptor: StoryDescriptor) : StoriesRoute()
    data class ShowMoment(val momentDescriptor: MomentDescriptor) : StoriesRoute()
    data class EditStory(val storyDescriptor: StoryDescriptor) : StoriesRoute()
    data class ContextualCreate(
        val memberDescriptor: ChildDescriptor,
        val classroomDescriptor: ClassroomDescriptor
    ) : StoriesRoute()
}

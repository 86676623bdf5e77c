/*
 * Lists every destination the stories screen can route to. Each case carries the descriptors its
 * target needs, so a `when` over this sealed class covers all four cases without an else branch.
 */
package com.renlabex.education.android.ui.home.stories

import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

sealed class StoriesRoute {
    /**
     * Contextual creation is the only case that needs two descriptors, a child and a classroom.
     */
    data class ContextualCreate(val memberDescriptor: ChildDescriptor, val classroomDescriptor: ClassroomDescriptor) : StoriesRoute()
    data class ShowStory(val storyDescriptor: StoryDescriptor) : StoriesRoute()
    data class ShowMoment(val momentDescriptor: MomentDescriptor) : StoriesRoute()
    data class EditStory(val storyDescriptor: StoryDescriptor) : StoriesRoute()
}

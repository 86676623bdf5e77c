/*
 * Sealed set of three variants, Children, Likes and Viewers, each holding only the story
 * descriptor that StoryDescriptorConvertible requires; data-class equality compares that
 * descriptor, and a when over the type must cover all three.
 */
package com.renlabex.education.android.data.service.story.show

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible

sealed class StoryUsersServiceType : StoryDescriptorConvertible {

    abstract override val storyDescriptor: StoryDescriptor

    data class Children(
        override val storyDescriptor: StoryDescriptor
    ) : StoryUsersServiceType()

    data class Likes(
        override val storyDescriptor: StoryDescriptor
    ) : StoryUsersServiceType()

    data class Viewers(
        override val storyDescriptor: StoryDescriptor
    ) : StoryUsersServiceType()

}

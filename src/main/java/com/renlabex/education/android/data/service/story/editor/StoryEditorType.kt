package com.renlabex.education.android.data.service.story.editor

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import kotlinx.parcelize.Parcelize

/**
 * This class represents various types of contexts that can launch a new editor
 */
sealed class StoryEditorType : Parcelable {

    /**
     * This context provides the information that a new story is being created
     */
    @Parcelize
    object Create : StoryEditorType()

    /**
     * This context provides the information that an existing story has been opened to update
     * @property storyDescriptor Descriptor of the story that is being edited
     */
    @Parcelize
    data class Edit(val storyDescriptor: StoryDescriptor) : StoryEditorType()

    /**
     * The context provides the information about a new editor launch for a particular child, and
     * for a particular classroom
     *
     * @property classroomDescriptor Descriptor of the classroom for which the new editor launches
     * @property childDescriptor Descriptor of the child that's tagged to this story
     */
    @Parcelize
    data class ContextualCreate(
        val classroomDescriptor: ClassroomDescriptor,
        val childDescriptor: ChildDescriptor
    ) : StoryEditorType()
}

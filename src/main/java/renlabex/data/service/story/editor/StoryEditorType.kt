/*
 * Lists the three ways the story editor can be opened, as a Parcelable sealed type so the choice
 * can be passed inside a Bundle.
 */
package renlabex.data.service.story.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class StoryEditorType : Parcelable {
    @Parcelize
    data class Edit(val storyDescriptor: StoryDescriptor) : StoryEditorType()

    @Parcelize
    data class ContextualCreate(
        val classroomDescriptor: ClassroomDescriptor,
        val childDescriptor: ChildDescriptor
    ) : StoryEditorType()

    @Parcelize
    object Create : StoryEditorType()
}

package renlabex.data.service.note.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.user.ChildDescriptor

@Parcelize
sealed class NoteEditorType : Parcelable {

    /**
     * Bare note creator
     */
    @Parcelize
    object Create : NoteEditorType()

    /**
     * Contextual note creator for a given classroom and child
     */
    @Parcelize
    data class ContextualCreate(
        val classroomDescriptor: ClassroomDescriptor,
        val childDescriptor: ChildDescriptor
    ) : NoteEditorType()

    /**
     * Note editor for a given [noteDescriptor]
     */
    @Parcelize
    data class Edit(
        val noteDescriptor: NoteDescriptor
    ) : NoteEditorType()
}

/*
 * Lists the ways a note editor can be opened: editing an existing note, a plain create, or a
 * create already tied to a classroom and child. Parcelable so it can travel in a bundle.
 */
package com.renlabex.education.android.data.service.note.editor

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import kotlinx.parcelize.Parcelize

sealed class NoteEditorType : Parcelable {

    @Parcelize
    data class Edit(val noteDescriptor: NoteDescriptor) : NoteEditorType()

    /**
     * Carries no data, so one object serves every plain create.
     */
    @Parcelize
    object Create : NoteEditorType()

    @Parcelize
    data class ContextualCreate(val classroomDescriptor: ClassroomDescriptor, val childDescriptor: ChildDescriptor) : NoteEditorType()
}

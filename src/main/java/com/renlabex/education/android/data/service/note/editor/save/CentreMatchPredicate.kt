/*
 * Tests whether a pending note belongs to the classroom's centre by comparing centre ids; a note
 * without centreDescriptor compares as null.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

internal class CentreMatchPredicate(private val classroom: ClassroomDescriptor) :
    (RawPendingNoteInformation) -> Boolean {
    override fun invoke(info: RawPendingNoteInformation): Boolean {
        return classroom.centreId == info.centreDescriptor?.id
    }
}

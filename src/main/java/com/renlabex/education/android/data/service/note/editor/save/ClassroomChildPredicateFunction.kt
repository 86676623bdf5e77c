/*
 * An RxJava mapping step that takes a classroom's children list and returns a
 * ClassroomChildPredicate bound to that list and one fixed child, for filtering pending notes.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal class ClassroomChildPredicateFunction(private val child: ChildDescriptor) :
    Function<List<ChildDescriptor>, (RawPendingNoteInformation) -> Boolean> {
    override fun apply(classroomChildren: List<ChildDescriptor>): (RawPendingNoteInformation) -> Boolean {
        return ClassroomChildPredicate(classroomChildren, child)
    }
}

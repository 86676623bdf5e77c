/*
 * A pending-note predicate that holds when the given child is among the classroom's children. The
 * answer depends only on the two constructor values, so one instance treats every note alike.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.user.ChildDescriptor

internal class ChildMembershipPredicate(
        private val classroomChildren: List<ChildDescriptor>,
        private val child: ChildDescriptor): (RawPendingNoteInformation) -> Boolean {

    override fun invoke(it: RawPendingNoteInformation): Boolean {
        return classroomChildren.contains(child)
    }

}

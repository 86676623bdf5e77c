/*
 * Accepts a pending note only when its child equals the given child, by equals rather than
 * identity.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.user.ChildDescriptor

internal class SameChildPredicate(private val child: ChildDescriptor) :
    (RawPendingNoteInformation) -> Boolean {
    override fun invoke(info: RawPendingNoteInformation) = info.child == child
}

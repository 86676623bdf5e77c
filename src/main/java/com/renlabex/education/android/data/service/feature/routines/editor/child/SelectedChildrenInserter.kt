/*
 * Adds a child to a mutable selection list only when the child is neither in the unconsented set
 * nor already listed, so the list never gains duplicates or unconsented children.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor

private object SelectedChildrenInserter :
    (MutableList<ChildDescriptor>, ChildDescriptor, Set<ChildDescriptor>) -> Unit {

    override fun invoke(
        selectedChildren: MutableList<ChildDescriptor>,
        child: ChildDescriptor,
        unconsentedSelected: Set<ChildDescriptor>
    ) {
        if (unconsentedSelected.contains(child)) {
            return
        }

        // Equality here follows ChildDescriptor's equals, which decides what counts as a
        // duplicate.
        if (selectedChildren.contains(child)) {
            return
        }

        selectedChildren.add(child)
    }
}

/*
 * Adds a child to a selection list in place, and silently skips it when a group-story, consent or
 * duplicate rule rejects it.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor

internal object InsertChildIntoSelectedChildren : (MutableList<ChildDescriptor>, ChildDescriptor, Set<ChildDescriptor>, Set<ChildDescriptor>) -> Unit {

    override fun invoke(
        selected: MutableList<ChildDescriptor>,
        child: ChildDescriptor,
        disallowGroupStories: Set<ChildDescriptor>,
        unconsented: Set<ChildDescriptor>
    ) {
        // A child that disallows group stories can only be selected on its own
        if (selected.isNotEmpty()) {
            if (disallowGroupStories.contains(child)) return
            else if (selected.size == 1 && disallowGroupStories.contains(selected[0])) return
        }
        if (unconsented.contains(child)) return
        if (selected.contains(child)) return
        selected.add(child)
    }
}

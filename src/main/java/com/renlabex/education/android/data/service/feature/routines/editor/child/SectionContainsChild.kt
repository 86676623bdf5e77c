/*
 * A predicate that reports whether a child is among the section's children, using the collection's
 * contains and hence the descriptor's equality.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview

internal class SectionContainsChild(private val section: EditorChildrenSectionPreview) :
    (ChildDescriptor) -> Boolean {
    override fun invoke(it: ChildDescriptor) = section.children.contains(it)
}

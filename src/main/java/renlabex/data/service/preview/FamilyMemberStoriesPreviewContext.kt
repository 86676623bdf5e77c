/*
 * Chooses whose stories a family preview covers: every family member, or only the listed children.
 */
package renlabex.data.service.preview

import renlabex.data.service.user.ChildDescriptor

sealed class FamilyMemberStoriesPreviewContext {
    object All : FamilyMemberStoriesPreviewContext()
    data class Some(val children: List<ChildDescriptor>) : FamilyMemberStoriesPreviewContext()
}

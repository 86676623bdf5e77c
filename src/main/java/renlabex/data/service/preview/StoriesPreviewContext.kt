/*
 * Lists the scopes a stories preview index can be built for: singleton objects for fixed lists,
 * and data classes carrying the family or classroom member they cover.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class StoriesPreviewContext {
    object Drafts : StoriesPreviewContext()
    object SharedDrafts : StoriesPreviewContext()
    object Pending : StoriesPreviewContext()
    data class FamilyMember(val children: FamilyMemberStoriesPreviewContext) : StoriesPreviewContext()
    data class ClassroomMember(val classroom: ClassroomDescriptor, val child: ChildDescriptor) : StoriesPreviewContext()
}

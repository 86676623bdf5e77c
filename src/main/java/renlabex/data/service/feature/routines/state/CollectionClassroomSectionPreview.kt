/*
 * Describes one classroom section of a collection: its classroom, the children listed under it and
 * the title shown for it.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

interface CollectionClassroomSectionPreview {
    val classroomDescriptor: ClassroomDescriptor
    val children: List<ChildDescriptor>
    val displayTitle: String
}

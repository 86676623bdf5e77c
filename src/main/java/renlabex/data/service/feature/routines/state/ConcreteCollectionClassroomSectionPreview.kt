/*
 * Immutable value for one classroom section: its title, classroom and ordered children, with
 * data-class equality between sections.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

data class ConcreteCollectionClassroomSectionPreview(
    override val displayTitle: String,
    override val classroomDescriptor: ClassroomDescriptor,
    override val children: List<ChildDescriptor>
) : CollectionClassroomSectionPreview

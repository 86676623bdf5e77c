/*
 * Immutable value for a collection's classroom section preview: displayed title, the classroom
 * described and the children it lists, compared by value.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

data class ConcreteCollectionClassroomSectionPreview(
    override val displayTitle: String,
    override val classroomDescriptor: ClassroomDescriptor,
    override val children: List<ChildDescriptor>
) : CollectionClassroomSectionPreview

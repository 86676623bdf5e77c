/*
 * Describes one classroom section as an optional classroom and title plus its ordered children.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

interface CollectionClassroomSectionPreview {
    val classroomDescriptor: ClassroomDescriptor?
    val displayTitle: String?
    val children: List<ChildDescriptor>
}

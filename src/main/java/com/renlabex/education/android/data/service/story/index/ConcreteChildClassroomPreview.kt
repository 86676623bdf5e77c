/*
 * Builds a child preview from a child-with-room record and attaches that child's classroom
 * descriptor.
 */
package com.renlabex.education.android.data.service.story.index

import child.data.AllChildrenWithRoom

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

class ConcreteChildClassroomPreview(
    val child: AllChildrenWithRoom,
    val centreDescriptor: CentreDescriptor
) : ConcreteChildPreview(child), ChildClassroomPreview {

    /**
     * Computed once at construction; null when classroom_id is null, otherwise that id paired with
     * the centre descriptor's id.
     */
    override val classroomDescriptor = child.classroom_id?.let { ClassroomDescriptor(it, centreDescriptor.id) }
}

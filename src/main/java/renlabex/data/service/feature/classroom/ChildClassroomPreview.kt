/*
 * Child preview that also carries the centre and, when the child has a classroom, a descriptor for
 * that classroom.
 */
package renlabex.data.service.feature.classroom

import child.data.AllChildrenWithRoom
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.ConcreteChildPreview

class ChildClassroomPreview(child: AllChildrenWithRoom, val centreDescriptor: CentreDescriptor) :
    ConcreteChildPreview(child), ChildPreview {

    val child: AllChildrenWithRoom = child
    /**
     * Null when classroom_id is null; otherwise its centreId comes from centreDescriptor, not from
     * the child record.
     */
    val classroomDescriptor = child.classroom_id?.let { ClassroomDescriptor(it, centreDescriptor.id) }
}

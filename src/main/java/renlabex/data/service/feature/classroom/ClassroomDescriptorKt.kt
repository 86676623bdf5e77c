/*
 * Builds a new ClassroomDescriptor from a Classroom's id and centre_id.
 */
package renlabex.data.service.feature.classroom

import classroom.data.Classroom

val Classroom.classroomDescriptor: ClassroomDescriptor get() {
    return ClassroomDescriptor(id = id, centreId = centre_id)
}

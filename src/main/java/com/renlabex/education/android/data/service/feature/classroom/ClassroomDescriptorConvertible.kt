/*
 * Lets a type expose the ClassroomDescriptor for its classroom.
 */
package com.renlabex.education.android.data.service.feature.classroom

interface ClassroomDescriptorConvertible {
    val classroomDescriptor: ClassroomDescriptor
}

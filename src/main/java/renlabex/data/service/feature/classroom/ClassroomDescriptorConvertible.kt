/*
 * Types that can name their classroom as a ClassroomDescriptor.
 */
package renlabex.data.service.feature.classroom

interface ClassroomDescriptorConvertible {
    val classroomDescriptor: ClassroomDescriptor
}

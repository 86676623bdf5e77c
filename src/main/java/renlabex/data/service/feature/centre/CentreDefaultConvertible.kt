/*
 * Defines sentinel descriptors for children, classrooms and centres whose ids are "_all" or "_my",
 * and checks that test for them. The checks compare only the id.
 */
package renlabex.data.service.feature.centre

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

val ChildDescriptor.Companion.allDefault get() = ChildDescriptor("_all")
val ChildDescriptor.isAllDefault get() = id == "_all"

val ChildDescriptor.Companion.myDefault get() = ChildDescriptor("_my")
val ChildDescriptor.isMyDefault get() = id == "_my"

/**
 * The sentinel classroom keeps the real centre's id, so "all classrooms" still belongs to one
 * centre.
 */
fun ClassroomDescriptor.Companion.allDefault(descriptor: CentreDescriptor): ClassroomDescriptor {
  return ClassroomDescriptor("_all", descriptor.id)
}

val ClassroomDescriptor.isAllDefault get() = id == "_all"

val CentreDescriptor.Companion.allDefault get() = CentreDescriptor("_all")
val CentreDescriptor.isAllDefault get() = id == "_all"

package renlabex.data.service.feature.home.content

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

/** The classroom and child that the home content is based on. */
data class HomeContentContext constructor(
    val classroom: ClassroomDescriptor,
    val child: ChildDescriptor,
)

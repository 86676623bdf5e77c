/*
 * Extension members that create and detect an "_all" placeholder descriptor, both for children and
 * for classrooms within a given centre.
 */
package com.renlabex.education.android.data.service.feature.centre

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

val ChildDescriptor.Companion.allDefault: ChildDescriptor
    get() = ChildDescriptor("_all")

val ChildDescriptor.isAllDefault: Boolean
    get() = id == "_all"

fun ClassroomDescriptor.Companion.allDefault(descriptor: CentreDescriptor) =
    ClassroomDescriptor("_all", descriptor.id)

/**
 * Matches on the id alone, so a placeholder built for any centre passes this check.
 */
val ClassroomDescriptor.isAllDefault: Boolean
    get() = id == "_all"

/*
 * Exposes a single read-only RoutineTypeDescriptor for any implementer.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface RoutineTypeDescriptorConvertible {

    val routineTypeDescriptor: RoutineTypeDescriptor
}

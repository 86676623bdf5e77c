/*
 * Implemented by types that can supply their RoutineTypeDescriptor.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineTypeDescriptorConvertible {
    val routineTypeDescriptor: RoutineTypeDescriptor
}

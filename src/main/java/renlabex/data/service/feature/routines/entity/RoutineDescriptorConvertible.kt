/*
 * Implemented by types that can supply their RoutineDescriptor.
 */
package renlabex.data.service.feature.routines.entity

interface RoutineDescriptorConvertible {
    val routineDescriptor: RoutineDescriptor
}

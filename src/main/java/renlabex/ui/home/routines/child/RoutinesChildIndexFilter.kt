/*
 * Pairs a routine type descriptor with the label shown for it.
 */
package renlabex.ui.home.routines.child

import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor

data class RoutinesChildIndexFilter(
    val routineTypeDescriptor: RoutineTypeDescriptor,
    val label: String,
)

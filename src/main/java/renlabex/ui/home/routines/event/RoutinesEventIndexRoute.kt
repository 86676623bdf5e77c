/*
 * Navigation targets emitted by the routine event index: editing an existing event of a routine
 * type, or creating a routine of a type for chosen children at a date and time zone, with an
 * optional classroom.
 */
package renlabex.ui.home.routines.event

import java.util.Date
import java.util.TimeZone

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class RoutinesEventIndexRoute {
    data class EditRoutine(
        val type: RoutineTypeDescriptor,
        val event: RenvaViaDescriptor
    ) : RoutinesEventIndexRoute()

    data class CreateRoutine(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Date,
        val timeZone: TimeZone,
        val classroom: ClassroomDescriptor?
    ) : RoutinesEventIndexRoute()
}

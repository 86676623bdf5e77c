/*
 * Describes the two screens the routines event index can lead to, creating a new routine entry or
 * editing an existing event, and each one carries the routine type it concerns.
 */
package com.renlabex.education.android.ui.home.routines.event

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

import java.util.Date
import java.util.TimeZone

internal sealed class RoutinesEventIndexRoute {

    /**
     * The classroom is nullable, so creation can be requested with no classroom attached, while
     * children, date and time zone are always required.
     */
    data class CreateRoutine(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Date,
        val timeZone: TimeZone,
        val classroom: ClassroomDescriptor?
    ) : RoutinesEventIndexRoute()

    data class EditRoutine(
        val type: RoutineTypeDescriptor,
        val event: RenvaViaDescriptor
    ) : RoutinesEventIndexRoute()

}

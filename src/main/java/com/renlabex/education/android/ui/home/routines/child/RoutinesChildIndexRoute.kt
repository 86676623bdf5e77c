/*
 * Defines the two routes the child routines index view model can emit through RoutingViewModel,
 * one to an event index and one to create a routine, each carrying the date paired with its time
 * zone.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date
import java.util.TimeZone
import kotlin.Pair

sealed class RoutinesChildIndexRoute {
    /**
     * filterType is nullable, so this route can be built with no routine type selected.
     */
    data class EventIndex(
        val childDescriptor: ChildDescriptor,
        val classroomDescriptor: ClassroomDescriptor,
        val date: Pair<Date, TimeZone>,
        val filterType: RoutineTypeDescriptor?
    ) : RoutinesChildIndexRoute()

    /**
     * Unlike EventIndex, this route takes a list of children and a nullable classroom.
     */
    data class CreateRoutine(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Pair<Date, TimeZone>,
        val classroom: ClassroomDescriptor?
    ) : RoutinesChildIndexRoute()
}

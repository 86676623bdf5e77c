/*
 * Lists the destinations the child routines index can route to, as a sealed hierarchy so a when
 * over it can be exhaustive.
 */
package renlabex.ui.home.routines.child

import java.util.Date
import java.util.TimeZone
import kotlin.Pair
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class RoutinesChildIndexRoute {
    /**
     * Both routes carry the date as a Date paired with a TimeZone, and filterType may be null.
     */
    data class EventIndex(
        val childDescriptor: ChildDescriptor,
        val classroomDescriptor: ClassroomDescriptor,
        val date: Pair<Date, TimeZone>,
        val filterType: RoutineTypeDescriptor?
    ) : RoutinesChildIndexRoute()

    /**
     * Unlike EventIndex, this route takes a list of children and allows a null classroom.
     */
    data class CreateRoutine(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Pair<Date, TimeZone>,
        val classroom: ClassroomDescriptor?
    ) : RoutinesChildIndexRoute()
}

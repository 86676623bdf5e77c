/*
 * Closed set of routes a create flow can emit; a when over CreateRoute can be exhaustive, so
 * adding a case makes every such when handle it.
 */
package renlabex.ui.dashboard.create

import java.util.Date
import java.util.TimeZone

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class CreateRoute {
    object Dismiss : CreateRoute()

    object Conversation : CreateRoute()
    object CommunityPost : CreateRoute()
    object Note : CreateRoute()
    object Story : CreateRoute()

    /**
     * Only case that carries data; classroom may be null.
     */
    data class Routine(
        val type: RoutineTypeDescriptor,
        val children: List<ChildDescriptor>,
        val date: Date,
        val timeZone: TimeZone,
        val classroom: ClassroomDescriptor?
    ) : CreateRoute()
}

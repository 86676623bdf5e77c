/*
 * Describes which events an index service should show: one child's events on a given date, or that
 * child's whole index. Both cases carry the child and the child's classroom.
 */
package renlabex.data.service.feature.routines.eventindex

import java.util.Date
import java.util.TimeZone

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class RoutinesEventIndexContext {
    abstract val child: ChildDescriptor
    abstract val classroom: ClassroomDescriptor

    /**
     * filterType is passed unchanged to the information service's preview query, and timeZone is
     * only stored here.
     */
    data class ChildDay(override val child: ChildDescriptor,
                        override val classroom: ClassroomDescriptor,
                        val date: Date,
                        val timeZone: TimeZone,
                        val filterType: RoutineTypeDescriptor?): RoutinesEventIndexContext()

    data class ChildIndex(override val child: ChildDescriptor,
                          override val classroom: ClassroomDescriptor): RoutinesEventIndexContext()
}

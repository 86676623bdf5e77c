/*
 * Describes which event index to open: one child's whole index, or one child's single day with an
 * optional routine-type filter.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date
import java.util.TimeZone

sealed class RoutinesEventIndexContext {
    abstract val child: ChildDescriptor
    abstract val classroom: ClassroomDescriptor

    data class ChildIndex(override val child: ChildDescriptor, override val classroom: ClassroomDescriptor) :
        RoutinesEventIndexContext()

    /**
     * Data class equality includes date, timeZone and filterType, so contexts differing in any of
     * them are distinct; a null filterType means no type filter.
     */
    data class ChildDay(
        override val child: ChildDescriptor,
        override val classroom: ClassroomDescriptor,
        val date: Date,
        val timeZone: TimeZone,
        val filterType: RoutineTypeDescriptor?
    ) : RoutinesEventIndexContext()
}

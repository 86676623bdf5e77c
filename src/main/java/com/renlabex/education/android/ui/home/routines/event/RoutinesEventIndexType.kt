/*
 * Identifies which routine events the index shows: either one child's day in a classroom, on a
 * date and in a time zone, or a child index backed by a HomeContentService.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Parcelable

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

import kotlinx.parcelize.Parcelize

import java.util.Date
import java.util.TimeZone

sealed class RoutinesEventIndexType {

    /**
     * Parcelable, so it can travel in a Bundle; filterType may be null.
     */
    @Parcelize
    data class ChildDay(
        val childDescriptor: ChildDescriptor,
        val classroomDescriptor: ClassroomDescriptor,
        val date: Date,
        val timeZone: TimeZone,
        val filterType: RoutineTypeDescriptor?
    ) : RoutinesEventIndexType(), Parcelable

    /**
     * Unlike ChildDay, this holds a live service instance and is not Parcelable.
     */
    class ChildIndex(val homeContentService: HomeContentService) : RoutinesEventIndexType()

}

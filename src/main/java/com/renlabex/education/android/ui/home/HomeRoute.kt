/*
 * Lists the destinations the home view model can request: the context picker, or creating a story,
 * a note or a routine.
 */
package com.renlabex.education.android.ui.home

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.home.HomeContentContext
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date
import java.util.TimeZone

sealed class HomeRoute {

    object HomeContext: HomeRoute()

    data class CreateStory(
        val context : HomeContentContext
    ) : HomeRoute()

    data class CreateNote(
        val context : HomeContentContext
    ) : HomeRoute()

    /**
     * Routine creation carries the chosen children, the date and the time zone it is read in. The
     * classroom may be null.
     */
    data class CreateRoutine(
        val type : RoutineTypeDescriptor,
        val children : List<ChildDescriptor>,
        val date : Date,
        val timeZone : TimeZone,
        val classroom : ClassroomDescriptor?
    ) : HomeRoute()
}

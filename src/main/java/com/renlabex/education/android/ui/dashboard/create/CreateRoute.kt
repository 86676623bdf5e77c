package com.renlabex.education.android.ui.dashboard.create

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import java.util.Date
import java.util.TimeZone

/**
 * Destinations the create dialog can send the user to. Only Routine carries data; every other
 * choice is a stateless singleton, so equality checks on them are identity checks.
 */
sealed class CreateRoute {
  /**
   * Closes the dialog without creating anything.
   */
  object Dismiss : CreateRoute()
  /**
   * A menu choice.
   * @param type The selected routine type descriptor.
   * @param children The current children eligible for routines.
   * @param date The date to create the new routine for.
   * @param timeZone The time zone to create the routine for.
   * @param classroom The classroom to create the new routine for.
   */
  data class Routine(
    val type: RoutineTypeDescriptor,
    val children: List<ChildDescriptor>,
    val date: Date,
    val timeZone: TimeZone,
    val classroom: ClassroomDescriptor?
  ) : CreateRoute()
  object Note : CreateRoute()
  object Story : CreateRoute()

  object Conversation : CreateRoute()

  object CommunityPost : CreateRoute()
}

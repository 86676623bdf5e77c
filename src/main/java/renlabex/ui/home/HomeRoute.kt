/*
 * Lists the destinations the home screen can route to, as one closed set of subclasses.
 */
package renlabex.ui.home

import java.util.Date
import java.util.TimeZone
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.home.content.HomeContentContext
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

sealed class HomeRoute {
  object HomeContext : HomeRoute()

  data class CreateStory(val context: HomeContentContext) : HomeRoute()

  data class CreateNote(val context: HomeContentContext) : HomeRoute()

  /**
   * The classroom may be null, while the date and time zone are always given together.
   */
  data class CreateRoutine(
    val type: RoutineTypeDescriptor,
    val children: List<ChildDescriptor>,
    val date: Date,
    val timeZone: TimeZone,
    val classroom: ClassroomDescriptor?
  ) : HomeRoute()
}

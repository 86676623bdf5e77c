/*
 * Classroom and child descriptors that select which planning cycle scope is fetched and stored.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

public data class PlanningCyclesPreviewContext(
  val classroom: ClassroomDescriptor,
  val child: ChildDescriptor,
)

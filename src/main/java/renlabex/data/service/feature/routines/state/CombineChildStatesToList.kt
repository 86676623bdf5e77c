/*
 * Supplies the combineLatest combiner, which reads each latest value as a RoutineState in the
 * order of the source streams. A RoutineState holds a child, its entitled collections, and its
 * visible and non-visible classrooms.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.Quad

typealias RoutineState = Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>

object CombineChildStatesToList : Function<Array<Any?>, List<RoutineState>> {

  override fun apply(it: Array<Any?>) = it.toList() as List<RoutineState>

}

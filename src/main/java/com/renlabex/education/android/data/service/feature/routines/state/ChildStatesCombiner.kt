/*
 * Turns the array of latest per-child values from a combine step into a typed list.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.functions.Function

/**
 * Stateless object, so one instance is shared.
 */
internal object ChildStatesCombiner : Function<Array<Any?>, List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>> {
  override fun apply(it: Array<Any?>): List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>> {
    // The cast is unchecked; element order follows the order of the combined sources, so each
    // entry is one child's latest state.
    return it.toList() as List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>
  }
}

/*
 * Accumulator threaded through the scan over centre children: the children last seen plus, per
 * child, a shared stream of that child's collections, classrooms and assignments.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.core.Observable

/**
 * Keys of stateObservables match childrenSet after each scan step.
 */
internal data class CentreCollectionScanType(
  val childrenSet: Set<ChildDescriptor>,
  val stateObservables: Map<ChildDescriptor, Observable<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>>
)

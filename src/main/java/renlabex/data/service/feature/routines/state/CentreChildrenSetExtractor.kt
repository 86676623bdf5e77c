/*
 * Extracts the child descriptors that key a ServiceValues map, for use as an Rx mapping step from
 * child previews to the set of children.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.classroom.ChildClassroomPreview
import renlabex.data.service.user.ChildDescriptor

internal object CentreChildrenSetExtractor :
  Function<ServiceValues<ChildDescriptor, ChildClassroomPreview>, Set<ChildDescriptor>> {
  override fun apply(values: ServiceValues<ChildDescriptor, ChildClassroomPreview>): Set<ChildDescriptor> = values.map.keys
}

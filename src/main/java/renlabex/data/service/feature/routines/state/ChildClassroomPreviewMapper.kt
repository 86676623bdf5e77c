/*
 * Turns rows of children with rooms into ServiceValues of ChildClassroomPreview, each tagged with
 * the centre descriptor from impl, with ChildDescriptorGetter as the descriptor function.
 */
package renlabex.data.service.feature.routines.state

import child.data.AllChildrenWithRoom

import io.reactivex.rxjava3.functions.Function

import kotlin.collections.mapTo

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.classroom.ChildClassroomPreview
import renlabex.data.service.user.ChildDescriptor

internal class ChildClassroomPreviewMapper(
  private val impl: CentreCollectionStateServiceImpl
) : Function<List<AllChildrenWithRoom>, ServiceValues<ChildDescriptor, ChildClassroomPreview>> {

  override fun apply(rows: List<AllChildrenWithRoom>): ServiceValues<ChildDescriptor, ChildClassroomPreview> {
    // impl.centreDescriptor is read for each row at call time, not captured when the mapper is
    // built.
    return ServiceValues(
      values = rows.mapTo(mutableListOf()) { ChildClassroomPreview(it, impl.centreDescriptor) },
      mapDescriptor = ChildDescriptorGetter
    )
  }
}

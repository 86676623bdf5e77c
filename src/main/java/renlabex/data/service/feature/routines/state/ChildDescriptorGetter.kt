/*
 * Reads the child descriptor from a child preview; it serves as the descriptor function passed to
 * ServiceValues.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview

internal object ChildDescriptorGetter : (ChildPreview) -> ChildDescriptor {
  override fun invoke(p: ChildPreview): ChildDescriptor = p.childDescriptor
}

/*
 * Map step that wraps a stored Child row in a ConcreteChildPreview; SessionToChildPreviews applies
 * it to each distinct row it reads.
 */
package renlabex.data.service.feature.routines.eventindex

import child.data.Child
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ConcreteChildPreview

internal object ChildToConcreteChildPreview : Function<Child, ConcreteChildPreview> {
  override fun apply(
    child: Child
  ): ConcreteChildPreview = ConcreteChildPreview(child)
}

/*
 * Map step that reduces the current routine event values to their count, the same count
 * ChildAndRoutineEventsToSections checks before it builds sections.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

internal object ServiceValuesToCount : Function<ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, Int> {
  override fun apply(
    values: ServiceValues<RenvaViaDescriptor, RenvaViaPreview>
  ): Int = values.count()
}

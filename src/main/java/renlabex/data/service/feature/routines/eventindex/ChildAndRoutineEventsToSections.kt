/*
 * Groups a child's routine events into index sections, one per routine descriptor. Each section is
 * dated by the day of the first event met for that routine in map iteration order, and it holds
 * every event descriptor of that routine.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.BiFunction
import java.util.ArrayList
import java.util.Calendar
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.user.ChildPreview
import renlabex.utility.DateUtils

internal object ChildAndRoutineEventsToSections : BiFunction<ChildPreview, ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, List<RoutinesIndexSectionPreview>> {
  override fun apply(
    child: ChildPreview,
    values: ServiceValues<RenvaViaDescriptor, RenvaViaPreview>
  ): List<RoutinesIndexSectionPreview> {
    val count = values.count()

    if (count == 0) {
      return emptyList()
    }

    val array = ArrayList<ConcreteMutableRoutinesSectionPreview>()

    // One section per routine; the section's date comes from its first event
    for ((descriptor, preview) in values.map.entries) {
      // Linear search over the sections built so far. For example, events A1, B1 and A2 give two
      // sections: A holds A1 and A2, and B holds B1.
      val index = array.indexOfFirst { it.routineDescriptor == descriptor.routineDescriptor }

      if (index != -1) {
        array[index].events += descriptor
      } else {
        val occurredAt = preview.occurredAt
        // Only the first event's time sets the date. Truncating at DAY_OF_MONTH drops the time of
        // day, and later events on other days never move the date.
        val occurredOn = DateUtils.truncate(occurredAt, Calendar.DAY_OF_MONTH)

        array += ConcreteMutableRoutinesSectionPreview(
          routineDescriptor = descriptor.routineDescriptor,
          child = child,
          date = occurredOn,
          events = mutableSetOf(descriptor)
        )
      }
    }

    // The list is returned without a copy, typed as a read-only list of the section interface.
    @Suppress("UNCHECKED_CAST")
    return array as List<RoutinesIndexSectionPreview>
  }
}

/*
 * Builds the single section preview for one child on one day. It takes the routine descriptor from
 * the first event and collects every event's descriptor into a set.
 */
package renlabex.data.service.feature.routines.eventindex

import java.util.Date

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.user.ChildPreview

data class ConcreteChildDayRoutinesIndexSectionPreview(
        override val routineDescriptor: RoutineDescriptor,
        override val child: ChildPreview,
        override val date: Date,
        override val events: Set<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview {

    companion object {
        fun create(child: ChildPreview, events: ServiceValues<RenvaViaDescriptor, RoutinePreview>, date: Date): RoutinesIndexSectionPreview? {
            // Returns null when there are no events, so a caller using listOfNotNull gets no
            // section for an empty day.
            val preview = events.previews().firstOrNull() ?: return null
            // Only the first preview is read here, and the other events' routine descriptors are
            // not compared with it.
            val descriptor = preview.renvaViaDescriptor.routineDescriptor

            // Converting to a set drops duplicate event descriptors.
            return ConcreteChildDayRoutinesIndexSectionPreview(descriptor, child, date, events.previews().map { it.renvaViaDescriptor }.toSet())
        }
    }
}

/*
 * Builds the single index section shown for one child on one date. It collapses a set of routine
 * event previews into one immutable section value.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import java.util.Date

/**
 * Data class, so two sections are equal when routine, child, date and event set all match.
 */
data class ConcreteChildDayRoutinesIndexSectionPreview(
    override val routineDescriptor: RoutineDescriptor,
    override val child: ChildPreview,
    override val date: Date,
    override val events: Set<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview {

    companion object {
        // The section's routine is taken from the first event; no events means no section.
        fun create(
            child: ChildPreview,
            events: ServiceValues<RenvaViaDescriptor, RoutinePreview>,
            date: Date
        ): RoutinesIndexSectionPreview? {
            if (events.previews().isEmpty()) return null

            // Events are copied into a Set, so previews sharing a descriptor appear once. Which
            // routine the section carries depends on the iteration order of previews().
            return ConcreteChildDayRoutinesIndexSectionPreview(
                routineDescriptor = events.previews().first().renvaViaDescriptor.routineDescriptor,
                child = child,
                date = date,
                events = events.previews().map { it.renvaViaDescriptor }.toSet()
            )
        }
    }
}

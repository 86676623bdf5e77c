/*
 * Holds a routine descriptor, child, date and event set that make up a preview of a routines index
 * section.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.user.ChildPreview
import java.util.Date

data class ConcreteRoutinesIndexSectionPreview(
    override val routineDescriptor: RoutineDescriptor,
    override val child: ChildPreview,
    override val date: Date,
    override val events: Set<RenvaViaDescriptor>,
) : RoutinesIndexSectionPreview

package renlabex.data.service.feature.routines.eventindex

import java.util.Date

import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.user.ChildPreview

/**
 * It carries the same four fields as the public section preview type, with the events set open to
 * additions while sections are built.
 */
internal data class ConcreteMutableRoutinesSectionPreview(
        override val routineDescriptor: RoutineDescriptor,
        override val child: ChildPreview,
        override val date: Date,
        override val events: MutableSet<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview

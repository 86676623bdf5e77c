package renlabex.data.service.feature.routines.eventindex

import java.util.Date

import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.user.ChildPreview

/**
 * Private to this file, so nothing outside can construct it; it carries the same four fields as
 * the public section preview type.
 */
private data class ConcreteMutableRoutinesSectionPreview(
        override val routineDescriptor: RoutineDescriptor,
        override val child: ChildPreview,
        override val date: Date,
        override val events: Set<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview

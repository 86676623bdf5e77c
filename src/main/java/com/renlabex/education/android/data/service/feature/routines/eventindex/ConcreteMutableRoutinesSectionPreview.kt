/*
 * Declares a section preview whose event set is mutable; being private, it can only be constructed
 * within this file.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import java.util.Date

/**
 * As a data class, equality and hash code read the current contents of the mutable events set, so
 * changing that set changes both.
 */
private data class ConcreteMutableRoutinesSectionPreview(
    override val routineDescriptor: RoutineDescriptor,
    override val child: ChildPreview,
    override val date: Date,
    override val events: MutableSet<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview

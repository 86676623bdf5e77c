/*
 * Immutable value grouping one routine descriptor, child, date and set of event descriptors for a
 * routines index section; being a data class, equality and hashing cover all four.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import java.util.Date

internal data class ConcreteRoutinesIndexSectionPreview(
  override val routineDescriptor: RoutineDescriptor,
  override val child: ChildPreview,
  override val date: Date,
  override val events: Set<RenvaViaDescriptor>
) : RoutinesIndexSectionPreview

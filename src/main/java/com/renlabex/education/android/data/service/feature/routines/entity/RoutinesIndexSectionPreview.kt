/*
 * Previews one section of the routines index as a child, a date and the event descriptors for that
 * section. Because the events are a Set, equal descriptors collapse into one entry.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.feature.routines.entity.RoutineDescriptorConvertible
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import java.util.Date

interface RoutinesIndexSectionPreview : RoutineDescriptorConvertible {

    val child: ChildPreview

    val date: Date

    val events: Set<RenvaViaDescriptor>
}

/*
 * Preview of one index section: a child, a date and a set of events.
 */
package renlabex.data.service.feature.routines.entity

import java.util.Date
import renlabex.data.service.user.ChildPreview

interface RoutinesIndexSectionPreview : RoutineDescriptorConvertible {
    val child: ChildPreview
    val date: Date
    val events: Set<RenvaViaDescriptor>
}

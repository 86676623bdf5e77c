package renlabex.data.service.feature.routines.editor

import java.util.Date
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.user.ChildDescriptor

/**
 * Starting point for the editor. A null renvaViaDescriptor means no stored event is targeted.
 * fromSaveInformation is true when the seed came from a local save.
 */
data class EditingInfo(
    val children: List<ChildDescriptor>,
    val centreDescriptor: CentreDescriptor,
    val renvaViaDescriptor: RenvaViaDescriptor?,
    val occurredAt: Date,
    val seed: RoutinesEventElementsTree.ExistingEvent,
    val fromSaveInformation: Boolean,
)

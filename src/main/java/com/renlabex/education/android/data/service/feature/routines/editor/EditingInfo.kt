package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree

import java.util.Date

/**
 * Snapshot of what the editor needs for one event. renvaViaDescriptor is null when no stored
 * event exists; seed supplies the starting element tree.
 */
data class EditingInfo(
    val children: List<ChildDescriptor>,
    val centreDescriptor: CentreDescriptor,
    val renvaViaDescriptor: RenvaViaDescriptor?,
    val occurredAt: Date,
    val seed: RoutinesEventElementsTree.ExistingEvent,
    val fromSaveInformation: Boolean
)

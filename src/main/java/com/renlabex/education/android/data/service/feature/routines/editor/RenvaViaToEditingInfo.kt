/*
 * Converts one stored RenvaVia row into the editor's EditingInfo.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree

import io.reactivex.rxjava3.functions.Function

import renvaVia.data.RenvaVia

private object RenvaViaToEditingInfo : Function<RenvaVia, EditingInfo> {
    override fun apply(row: RenvaVia): EditingInfo {
        // The row names one child and one centre, so children always holds exactly one entry. The
        // descriptor is built from the row's id and routine_id and is never null here. The seed
        // wraps the whole row, and fromSaveInformation is always false.
        return EditingInfo(
            children = listOf(element = ChildDescriptor(id = row.child_id)),
            centreDescriptor = CentreDescriptor(id = row.centre_id),
            renvaViaDescriptor = RenvaViaDescriptor(row.id, row.routine_id),
            occurredAt = row.occurred_at,
            seed = RoutinesEventElementsTree.ExistingEvent.Event(row = row),
            fromSaveInformation = false
        )
    }
}

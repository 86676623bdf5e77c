/*
 * Converts a stored event row into the editor's EditingInfo. This is the conversion used when no
 * local save exists.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RenvaVia
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.user.ChildDescriptor

internal object RenvaViaToEditingInfo : Function<RenvaVia, EditingInfo> {

    /**
     * A row yields exactly one child. The descriptor pairs the row id with routine_id, and
     * fromSaveInformation is false because the seed is the row itself.
     */
    override fun apply(row: RenvaVia): EditingInfo = EditingInfo(
        children = listOf(ChildDescriptor(id = row.child_id)),
        centreDescriptor = CentreDescriptor(id = row.centre_id),
        renvaViaDescriptor = RenvaViaDescriptor(row.id, row.routine_id),
        occurredAt = row.occurred_at,
        seed = RoutinesEventElementsTree.ExistingEvent.Event(row),
        fromSaveInformation = false,
    )
}

/*
 * Adds per-type event counts to an existing preview and delegates every RenvaViaPreview member to
 * that preview.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor

internal data class ConcreteRoutinePreview(
    private val preview: RenvaViaPreview, private val eventCounts: Map<RoutineTypeDescriptor, Long>
) : RoutinePreview, RenvaViaPreview by preview {

    // Without a type, the count is the total across all types.
    override fun eventCount(type: RoutineTypeDescriptor?): Long =
        if (renvaViaDescriptor.isEditorDescriptorCompat()) {
            // Previews whose descriptor passes isEditorDescriptorCompat report zero for every
            // type.
            0
        } else if (type != null) {
            // A type missing from the map counts as 0. For example, the map {A:2, B:3} gives 3 for
            // B and 5 when no type is given.
            eventCounts[type] ?: 0
        } else eventCounts.values.fold(0L) { acc, value -> acc + value }
}

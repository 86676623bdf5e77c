/*
 * Wraps a RenvaViaPreview, delegating all of its members to it, and adds event counts per routine
 * type taken from a supplied map.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.education.android.data.service.feature.routines.editor.entity.isEditorDescriptorCompat
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

private data class ConcreteRoutinePreview(
    private val preview: RenvaViaPreview,
    private val eventCounts: Map<RoutineTypeDescriptor, Long>,
) : RoutinePreview, RenvaViaPreview by preview {

    /**
     * With counts {A: 2, B: 3}, type A gives 2, an unknown type gives 0 and a null type gives 5.
     */
    override fun eventCount(type: RoutineTypeDescriptor?): Long = when {
        // Editor-compatible descriptors always count 0, whatever the type or map holds.
        renvaViaDescriptor.isEditorDescriptorCompat() -> 0
        // With no type, the counts for all types are summed; an empty map sums to zero.
        type != null -> eventCounts[type] ?: 0
        else -> eventCounts.values.fold(0L) { total, count -> total + count }
    }
}

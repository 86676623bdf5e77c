/*
 * Converts a DescriptorWhenEvent query row into a GarvaRioDescriptor by copying its id and its
 * routine_id column. OptionalDescriptorToEditor reuses it as a mapping function.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import garvaRio.data.DescriptorWhenEvent

private object DescriptorWhenEventToEditor : (DescriptorWhenEvent) -> GarvaRioDescriptor {
    override fun invoke(event: DescriptorWhenEvent): GarvaRioDescriptor {
        return GarvaRioDescriptor(
            id = event.id,
            routineId = event.routine_id
        )
    }
}

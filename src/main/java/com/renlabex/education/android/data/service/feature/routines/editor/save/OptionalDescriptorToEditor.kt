/*
 * An RxJava Function that converts an Optional query row into an Optional GarvaRioDescriptor. It
 * hands DescriptorWhenEventToEditor to the Optional's map, so the rule for turning a row into a
 * descriptor stays in one place.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import garvaRio.data.DescriptorWhenEvent

import io.reactivex.rxjava3.functions.Function

private object OptionalDescriptorToEditor :
    Function<Optional<DescriptorWhenEvent>, Optional<GarvaRioDescriptor>> {
    override fun apply(optional: Optional<DescriptorWhenEvent>): Optional<GarvaRioDescriptor> =
        optional.map(DescriptorWhenEventToEditor)
}

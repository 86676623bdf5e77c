/*
 * An RxJava Function that turns a list of rows into GarvaRioDescriptors. It applies the mapper to
 * each element in order, so an empty list stays empty.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

import io.reactivex.rxjava3.functions.Function

class EditorDescriptorListMapper<T>(
    private val mapper: (T) -> GarvaRioDescriptor
) : Function<List<T>, List<GarvaRioDescriptor>> {
    override fun apply(t: List<T>): List<GarvaRioDescriptor> = t.map(mapper)
}

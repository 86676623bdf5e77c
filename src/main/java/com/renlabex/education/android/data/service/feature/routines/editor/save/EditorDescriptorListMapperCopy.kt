/*
 * Does the same mapping as EditorDescriptorListMapper, but over MutableList. The mapped results
 * are copied into a new mutable list, so changing the output never touches the input.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.editor.entity.GarvaRioDescriptor

class EditorDescriptorListMapperCopy<T>(
    private val mapper: (T) -> GarvaRioDescriptor
) :
    io.reactivex.rxjava3.functions.Function<MutableList<T>, MutableList<GarvaRioDescriptor>> {
    override fun apply(t: MutableList<T>): MutableList<GarvaRioDescriptor> {
        return t.map { mapper.invoke(it) }.toMutableList()
    }
}

/*
 * An RxJava mapping step that runs the mapper over each element in list order, producing one
 * descriptor per element.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import io.reactivex.rxjava3.functions.Function

class ValueListMapperAlt<T>(private val mapper: (T) -> EvmeMexDescriptor): Function<List<T>, List<EvmeMexDescriptor>> {
    override fun apply(values: List<T>): List<EvmeMexDescriptor> = values.map(mapper)
}

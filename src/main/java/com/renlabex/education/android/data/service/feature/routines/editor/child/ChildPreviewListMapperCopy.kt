/*
 * An RxJava list Function that applies the given mapper to every element and hands back the mapped
 * list typed as preview rows.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import io.reactivex.rxjava3.functions.Function

@Suppress("UNCHECKED_CAST")
internal class ChildPreviewListMapperCopy<T, R>(private val mapper: (T) -> R)
    : Function<List<T>, List<ConcreteChildPreviewRow>> {
    override fun apply(values: List<T>): List<ConcreteChildPreviewRow> {
        // Because of erasure this cast does not inspect elements; a wrong element type surfaces
        // only when a caller reads one.
        return values.map(mapper) as List<ConcreteChildPreviewRow>
    }
}

/*
 * Adapts a per-item mapper into an RxJava Function over lists: it maps each element and returns
 * the result typed as preview rows.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import io.reactivex.rxjava3.functions.Function

@Suppress("UNCHECKED_CAST")
internal class ChildPreviewListMapper<T, R>(private val mapper: (T) -> R)
    : Function<List<T>, List<ConcreteChildPreviewRow>> {
    override fun apply(values: List<T>): List<ConcreteChildPreviewRow> {
        // Erasure means the cast is never checked at runtime, so a mismatch only fails when an
        // element is later read as ConcreteChildPreviewRow.
        return values.map(mapper) as List<ConcreteChildPreviewRow>
    }
}

/*
 * Maps every element of a list to a ConcreteChildPreviewRow with the given mapper, keeping order
 * and size. An empty list gives an empty list.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import io.reactivex.rxjava3.functions.Function

class MappedListFunction<T>(
    private val mapper: (T) -> ConcreteChildPreviewRow
) : Function<List<T>, List<ConcreteChildPreviewRow>> {
    override fun apply(t: List<T>): List<ConcreteChildPreviewRow> {
        return t.map(mapper)
    }

}

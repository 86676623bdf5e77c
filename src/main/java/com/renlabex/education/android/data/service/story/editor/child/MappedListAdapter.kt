/*
 * An RxJava mapping step that turns a list of any element type into child preview rows by applying
 * the receiver-style mapper to each element, keeping order.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import io.reactivex.rxjava3.functions.Function

internal class MappedListAdapter<T>(
    private val mapper: T.() -> ConcreteChildPreviewRow,
) : Function<List<T>, List<ConcreteChildPreviewRow>> {
    override fun apply(it: List<T>): List<ConcreteChildPreviewRow> {
        return it
            .map {
                mapper.invoke(it)
            }
    }
}

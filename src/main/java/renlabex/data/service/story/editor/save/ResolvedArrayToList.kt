/*
 * Casts the Object array emitted by zip to a list of resolved requests, unchecked, keeping element
 * order.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function

@Suppress("UNCHECKED_CAST")
internal object ResolvedArrayToList : Function<Array<Any>, List<PendingStoryRequestInfoResolved>> {

    override fun apply(values: Array<Any>): List<PendingStoryRequestInfoResolved> {
        return values.toList() as List<PendingStoryRequestInfoResolved>
    }
}

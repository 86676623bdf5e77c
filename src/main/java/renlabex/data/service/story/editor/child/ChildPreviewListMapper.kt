/*
 * Converts a list of rows into a list of previews of the same length and order, so it can be used
 * as an RxJava mapping function.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import renlabex.data.service.user.ConcreteChildPreviewRow
import renlabex.data.service.user.concreteChildPreview

internal class ChildPreviewListMapper(val service: StoriesEditorSelectChildrenServiceImpl) : Function<List<ConcreteChildPreviewRow>, List<ConcreteDorroTiaChildPreview>> {

    override fun apply(rows: List<ConcreteChildPreviewRow>): List<ConcreteDorroTiaChildPreview> {
        val new = rows.map { old -> old.concreteChildPreview }
        // Each extracted preview goes through the service's childCreatorClosure, and its output
        // becomes the element in the result.
        return new.map { service.childCreatorClosure(it) }
    }
}

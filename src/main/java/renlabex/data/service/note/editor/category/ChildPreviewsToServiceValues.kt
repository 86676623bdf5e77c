/*
 * An RxJava Function that wraps a list of ConcreteEvmeMexChildPreview items in ServiceValues.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

private object ChildPreviewsToServiceValues : Function<List<ConcreteEvmeMexChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
    /**
     * The cast lets ChildDescriptorProperty serve as a plain function from each EditorChildPreview
     * to its ChildDescriptor; it is handed to ServiceValues together with the list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(it: List<ConcreteEvmeMexChildPreview>): ServiceValues<ChildDescriptor, EditorChildPreview> =
        ServiceValues(it, ChildDescriptorProperty as (EditorChildPreview) -> ChildDescriptor)
}

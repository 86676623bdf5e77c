/*
 * Wraps a list of concrete child previews in ServiceValues and hands it
 * EditorChildPreview::childDescriptor as the key function. ChildDescriptorsOfValuesMapper later
 * reads the descriptors back out of that wrapper.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ChildPreviewServiceValuesMapper : Function<List<ConcreteDorroTiaChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
    override fun apply(it: List<ConcreteDorroTiaChildPreview>): ServiceValues<ChildDescriptor, EditorChildPreview> {
        return ServiceValues(it, EditorChildPreview::childDescriptor)
    }
}

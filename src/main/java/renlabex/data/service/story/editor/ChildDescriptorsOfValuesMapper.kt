/*
 * Pulls the descriptor list out of a ServiceValues of child previews by calling descriptors(), so
 * a stream of preview values can be reduced to its children.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ChildDescriptorsOfValuesMapper : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>> {
    override fun apply(it: ServiceValues<ChildDescriptor, EditorChildPreview>): List<ChildDescriptor> {
        return it.descriptors()
    }
}

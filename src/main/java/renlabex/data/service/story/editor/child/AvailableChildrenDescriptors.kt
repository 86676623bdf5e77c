/*
 * Extracts the list of child descriptors from a ServiceValues holder and drops the previews;
 * AvailableChildrenLookup uses it as a map step on the relay's values.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object AvailableChildrenDescriptors : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>>
{
    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): List<ChildDescriptor>
    {
        return values.descriptors()
    }
}

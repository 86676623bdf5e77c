/*
 * Does the same extraction as AvailableChildrenDescriptors: returns the descriptors of a
 * ServiceValues holder and drops the previews, for use as a map step.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ServiceValuesDescriptors : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>>
{
    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): List<ChildDescriptor>
    {
        return values.descriptors()
    }
}

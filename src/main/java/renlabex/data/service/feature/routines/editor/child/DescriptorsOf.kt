/*
 * Ignores its Unit input and returns the descriptors of the held ServiceValues of editor child
 * previews, so a Unit signal can be mapped to a descriptor list.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal class DescriptorsOf(
    private val children: ServiceValues<ChildDescriptor, EditorChildPreview>
) : Function<Unit, List<ChildDescriptor>> {
    override fun apply(t: Unit) = children.descriptors()
}

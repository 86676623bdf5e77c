/*
 * Ignores its Unit input and returns the descriptors of the ServiceValues instance captured at
 * construction, so a trigger stream can map each signal to that holder's children.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal class ChildrenOnUnit(
        private val children: ServiceValues<ChildDescriptor, EditorChildPreview>)
    : Function<Unit, List<ChildDescriptor>>
{
    override fun apply(unit: Unit): List<ChildDescriptor>
    {
        return children.descriptors()
    }
}

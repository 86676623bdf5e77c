/*
 * Maps a ServiceValues holder to the value of its count(), so streams get a number without
 * handling the descriptors or previews.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ServiceValuesCount : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Int>
{
    override fun apply(childPreviews: ServiceValues<ChildDescriptor, EditorChildPreview>): Int
    {
        return childPreviews.count()
    }
}

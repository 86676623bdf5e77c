/*
 * Maps a descriptor list to its size, for streams that need only the number of children.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

internal object DescriptorListSize  : Function<List<ChildDescriptor>, Int>
{
    override fun apply(descriptors: List<ChildDescriptor>): Int
    {
        return descriptors.size
    }
}

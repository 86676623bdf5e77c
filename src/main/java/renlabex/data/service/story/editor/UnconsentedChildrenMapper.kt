/*
 * Collects the centre's unconsented child ids into a ChildDescriptor set. Any null link in the
 * chain gives an empty set, and duplicate ids collapse.
 */
package renlabex.data.service.story.editor

import centre.data.Centre
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

internal object UnconsentedChildrenMapper : Function<Centre, Set<ChildDescriptor>> {
    override fun apply(centre: Centre): Set<ChildDescriptor> {
        return centre.permissions?.children?.unconsentedIds.orEmpty()
                .map(::ChildDescriptor)
                .toSet()
    }
}

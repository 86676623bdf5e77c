/*
 * Reads the centre's ids of children disallowed from group stories and returns them as a
 * ChildDescriptor set. Missing permissions give an empty set.
 */
package renlabex.data.service.story.editor

import centre.data.Centre
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

internal object DisallowedInGroupStoriesMapper : Function<Centre, Set<ChildDescriptor>> {
    override fun apply(centre: Centre): Set<ChildDescriptor> {
        return centre.permissions?.children?.disallowGroupStoriesIds.orEmpty()
                .map(::ChildDescriptor)
                .toSet()
    }
}

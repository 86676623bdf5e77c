/*
 * Reads a centre's disallowGroupStoriesIds as a set of ChildDescriptors. Null permissions, a null
 * children section or a null id list each yield an empty set, and repeated ids appear once.
 */
package com.renlabex.education.android.data.service.story.editor

import centre.data.Centre
import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.Function

internal object DisallowedGroupStoriesChildrenMapper : Function<Centre, Set<ChildDescriptor>> {
    override fun apply(t: Centre): Set<ChildDescriptor> {
        return t.permissions?.children?.disallowGroupStoriesIds
            .orEmpty()
            .map { id -> ChildDescriptor(id) }
            .toSet()
    }
}

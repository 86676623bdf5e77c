/*
 * Turns a list of child id strings into ChildDescriptor values, one per id, keeping their order
 * and any duplicates.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

internal object ChildIdsToDescriptorsMapper : Function<List<String>, List<ChildDescriptor>> {
    override fun apply(it: List<String>): List<ChildDescriptor> {
        return it.map(::ChildDescriptor)
    }
}

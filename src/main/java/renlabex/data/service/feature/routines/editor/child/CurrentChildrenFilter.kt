/*
 * Works as a BiFunction that checks a list of current children against the descriptors held in a
 * ServiceValues of descriptor-name pairs.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.ServiceValues
import renlabex.data.service.user.ChildDescriptor

// Keeps only the current children that are still among the given values.
internal object CurrentChildrenFilter : BiFunction<List<ChildDescriptor>, ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>, List<ChildDescriptor>> {
    override fun apply(
        currentChildren: List<ChildDescriptor>,
        values: ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>
    ): List<ChildDescriptor> {

        // Membership uses a hashed set; order and duplicates of currentChildren are kept, so [a,
        // b, a] checked against {a} gives [a, a].
        val consented = values.descriptors().toSet()
        return currentChildren.filter { it in consented }
    }
}

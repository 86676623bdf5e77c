/*
 * Combiner for ChildrenCombiner's combineLatest that puts the unconsented set first and the
 * children list second, both passed through unchanged.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.service.user.ChildDescriptor

internal object SetAndListPair : BiFunction<Set<ChildDescriptor>, List<ChildDescriptor>, Pair<Set<ChildDescriptor>, List<ChildDescriptor>>> {
    override fun apply(
        unconsented: Set<ChildDescriptor>,
        children: List<ChildDescriptor>
    ) = Pair(unconsented, children)
}

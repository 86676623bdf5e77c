/*
 * Bundles the child and selection flag fixed at construction with the set of unconsented children
 * passed to apply, and returns all three as a Triple in that order.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.user.ChildDescriptor

internal class ChildSelectionWithUnconsented (
		private val child : ChildDescriptor,
		private val select : Boolean,
) : Function<Set<ChildDescriptor>, Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>> {
	override fun apply(unconsented : Set<ChildDescriptor>):Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>> {
		return Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>(child, select, unconsented)
	}
}

/*
 * Turns a child selection request into a one-item stream that pairs the request with the set of
 * unconsented children; its shape suits RxJava's flatMap-style operators.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import kotlin.Triple
import renlabex.data.service.user.ChildDescriptor

internal class ChildSelectionWithUnconsentedSnapshot (
		private val unconsentedChildrenObservable : Observable<Set<ChildDescriptor>>,
) : Function<Pair<ChildDescriptor, Boolean>, (ObservableSource<out (Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>)>)> {
	override fun apply(childDescriptorToSelect : Pair<ChildDescriptor, Boolean>):(ObservableSource<out (Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>)>) {
		val (childDescriptor, select) = childDescriptorToSelect
		// take(1) completes after the first mapped set, so later emissions are ignored; a source
		// that completes without emitting yields no item.
		return unconsentedChildrenObservable.map<Triple<ChildDescriptor, Boolean, Set<ChildDescriptor>>>(ChildSelectionWithUnconsented(childDescriptor,
				select)).take(1)
	}
}

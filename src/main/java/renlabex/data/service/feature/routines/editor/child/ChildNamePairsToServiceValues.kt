/*
 * Wraps a list of child and string pairs in ServiceValues, passing a selector that picks each
 * pair's ChildDescriptor; the object holds no state, so one instance serves every call.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.ServiceValues
import renlabex.data.service.user.ChildDescriptor

internal object ChildNamePairsToServiceValues : Function<List<Pair<ChildDescriptor, String>>, ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>> {
	override fun apply(rows : List<Pair<ChildDescriptor, String>>):ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>> {
		return ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>(rows) { it.first }
	}
}

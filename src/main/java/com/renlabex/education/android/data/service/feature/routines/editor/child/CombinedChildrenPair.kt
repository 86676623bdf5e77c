/*
 * Joins the set of unconsented children and the current child list into one Pair, unchanged;
 * UnconsentedChildrenCombiner uses it as the combiner for combineLatest.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

internal object CombinedChildrenPair :
  BiFunction<Set<ChildDescriptor>,
    List<ChildDescriptor>, Pair<Set<ChildDescriptor>, List<ChildDescriptor>>> {
  override fun apply(unconsented: Set<ChildDescriptor>,
    children: List<ChildDescriptor>):
    Pair<Set<ChildDescriptor>, List<ChildDescriptor>> = unconsented to children
}

/*
 * Tags a set of children with the descriptor of one routine collection, yielding one entry of the
 * default-states map.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.getCollectionDescriptor
import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RoutineCollection

internal class CollectionDefaultStateFunction(
  private val collection: RoutineCollection
)
  : Function<Set<ChildDescriptor>, Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>> {
  override fun apply(it: Set<ChildDescriptor>): Pair<CentreCollectionDescriptor, Set<ChildDescriptor>> {
    // The descriptor is derived again on every emission; only the children set changes between
    // emissions.
    return Pair(collection.getCollectionDescriptor(), it)
  }
}

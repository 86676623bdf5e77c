/*
 * Merges the latest descriptor-to-children pairs, one per collection, into a single default-states
 * map.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.functions.Function

/**
 * Combines all the default-states of each collection.
 */
internal object DefaultStatesCombiner: Function<Array<Any?>, Map<CentreCollectionDescriptor, Set<ChildDescriptor>>> {
  override fun apply(defaultStates: Array<Any?>): Map<CentreCollectionDescriptor, Set<ChildDescriptor>> {
    // Elements must be such pairs; if two share a descriptor, the later one in the array wins.
    return (defaultStates.toList() as List<Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>>).toMap()
  }
}

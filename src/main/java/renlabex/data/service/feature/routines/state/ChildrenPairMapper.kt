/*
 * Wraps a child set into a pair keyed by the given collection's descriptor, matching the pair
 * shape that DefaultCollectionStatesMapper gathers into a single map.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RoutineCollection
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor

class ChildrenPairMapper(private val collection: RoutineCollection) :
    Function<Set<ChildDescriptor>, Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>> {
  override fun apply(it: Set<ChildDescriptor>) = collection.collectionDescriptor to it
}

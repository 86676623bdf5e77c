/*
 * Pairs the incoming child set with this collection's descriptor, producing the same
 * collection-to-children pair shape that DefaultCollectionStatesMapper turns into a map.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RoutineCollection
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor

class CollectionPairMapper(private val collection: RoutineCollection) :
    Function<Set<ChildDescriptor>, Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>> {
  override fun apply(it: Set<ChildDescriptor>) = collection.collectionDescriptor to it
}

/*
 * Reads a combined array as collection-to-children pairs and builds a map from them. When a
 * collection appears twice, toMap keeps the later pair.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.user.ChildDescriptor

object DefaultCollectionStatesMapper : Function<Array<Any?>, Map<CentreCollectionDescriptor, Set<ChildDescriptor>>> {

  override fun apply(defaultStates: Array<Any?>): Map<CentreCollectionDescriptor, Set<ChildDescriptor>> =
    (defaultStates.toList() as List<Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>>).toMap()

}

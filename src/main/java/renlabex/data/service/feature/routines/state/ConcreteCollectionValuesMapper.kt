/*
 * Wraps concrete collection state previews in ServiceValues, with CollectionDescriptorGetter as
 * the descriptor function. This mapper passes the incoming list as it is and does not copy or
 * reorder it.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor

internal object ConcreteCollectionValuesMapper :
  Function<List<ConcreteCollectionStatePreview>, ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>> {

  override fun apply(
    previews: List<ConcreteCollectionStatePreview>
  ): ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview> {
    return ServiceValues(
      values = previews,
      mapDescriptor = CollectionDescriptorGetter
    )
  }
}

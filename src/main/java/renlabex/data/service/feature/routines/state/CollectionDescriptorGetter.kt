/*
 * Reads the collection descriptor from a collection state preview; it serves as the descriptor
 * function for collection ServiceValues.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor

internal object CollectionDescriptorGetter : (CollectionStatePreview) -> CentreCollectionDescriptor {
  override fun invoke(o: CollectionStatePreview): CentreCollectionDescriptor = o.collectionDescriptor
}

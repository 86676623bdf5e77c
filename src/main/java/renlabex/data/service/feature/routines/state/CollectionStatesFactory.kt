package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function

import renvaVia.data.RoutineCollection

import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor

internal class CollectionStatesFactory(
  private val collections: List<RoutineCollection>
) : Function<Set<ChildDescriptor>, CollectionStates> {

  override fun apply(childrenSet: Set<ChildDescriptor>): CollectionStates {
    // Only the first collection is used; all children are mapped to it, and both classroom maps
    // start empty.
    return CollectionStates(
      collectionsStates = mapOf(collections[0].collectionDescriptor to childrenSet),
      childClassroomsStates = mapOf(),
      activeClassroomsStates = mapOf()
    )
  }
}

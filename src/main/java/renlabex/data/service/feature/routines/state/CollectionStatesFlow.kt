/*
 * Builds the stream of CollectionStates for one map of default collection states. ChildrenScanStep
 * folds the centre's child sets into per-child streams, CollectionStatesCombiner joins them into
 * one list, and the list is mapped onto the collectionsStates starting membership.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import renlabex.data.service.user.ChildDescriptor

class CollectionStatesFlow(
  private val centreChildrenSetObservable: Observable<Set<ChildDescriptor>>,
  private val service: CentreCollectionStateServiceImpl,
  private val mappings: List<CollectionMappingPreview>,
  private val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>,
  private val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>
) : Function<Map<CentreCollectionDescriptor, Set<ChildDescriptor>>, ObservableSource<CollectionStates>> {

  override fun apply(defaultStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>): ObservableSource<CollectionStates> {
    val initial: ScanType = ScanType(setOf(), mapOf())

    // scan emits the empty initial ScanType first, so a CollectionStates with only
    // collectionsStates and no classroom entries goes out before any child set arrives. switchMap
    // drops the previous combination whenever the children change.
    return centreChildrenSetObservable
      .scan(
        initial,
        ChildrenScanStep(
          defaultStates, service, mappings, collectionBehaviors)
      )
      .switchMap(CollectionStatesCombiner)
      .map(CollectionStatesMapper(collectionsStates))
  }

}

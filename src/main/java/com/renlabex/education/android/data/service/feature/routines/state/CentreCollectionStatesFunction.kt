/*
 * Turns each default collection membership map into a stream of combined collection states:
 * children sets are scanned into per-child streams, their latest values are joined, then grouped.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CentreCollectionStatesFunction(
  val centreChildrenSetObservable: Observable<Set<ChildDescriptor>>,
  val impl: CentreCollectionStateServiceImpl,
  val mappings: List<CollectionMappingPreview>,
  val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>,
  val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>
) : Function<Map<CentreCollectionDescriptor, Set<ChildDescriptor>>, ObservableSource<out CollectionStates>> {

  /**
   * Each call starts a fresh scan from an empty seed, so every child is first treated as newly
   * added and gets a new per-child stream built from these defaults.
   */
  override fun apply(defaultStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>): ObservableSource<out CollectionStates> {

    // First setup observables to observe state calculation per child based on mappings.
    val seed = CentreCollectionScanType(setOf(), emptyMap())
    // switchMap drops the previous combination whenever the children set changes; surviving
    // children's shared streams replay their last value to the new combination.
    return centreChildrenSetObservable
      .scan(seed, CentreCollectionScanFunction(defaultStates, impl, mappings, collectionBehaviors))
      .switchMap(ChildStatesSwitch)
      .map(CollectionStatesMapper(collectionsStates))
  }
}

/*
 * Supplies a CollectionsOverviewToolbarViewModel whose four streams each emit the one value given
 * at construction and then complete, so the items, state, state view model and visibility never
 * change.
 */
package renlabex.ui.collection

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class SimpleCollectionsOverviewToolbarViewModel
constructor(
  collectionItems: List<CollectionItemViewModel>,
  state: CollectionsOverviewState,
  stateViewModel: Optional<CollectionsOverviewStateViewModel>,
  isVisible: Boolean
) : CollectionsOverviewToolbarViewModel {
  override val collectionItemsObservable = Observable.just(collectionItems)
  override val stateObservable = Observable.just(state)
  override val stateViewModelObservable = Observable.just(stateViewModel)
  override val isVisibleObservable = Observable.just(isVisible)
}

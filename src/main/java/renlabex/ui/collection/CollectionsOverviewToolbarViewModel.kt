/*
 * Declares the streams a collections-overview toolbar exposes: its item view models, its state, an
 * optional state view model and its visibility.
 */
package renlabex.ui.collection

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface CollectionsOverviewToolbarViewModel {
  val collectionItemsObservable: Observable<List<CollectionItemViewModel>>
  val stateObservable: Observable<CollectionsOverviewState>
  val stateViewModelObservable: Observable<Optional<CollectionsOverviewStateViewModel>>
  val isVisibleObservable: Observable<Boolean>
}

/*
 * Toolbar view model with fixed values: each stream emits its constructor argument once and
 * completes. A CollectionOverviewToolbar bound to it builds its tabs and sets its visibility once
 * per attach. All four values are required, with no defaults.
 */
package com.renlabex.education.android.ui.collection

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable.just

class SimpleCollectionsOverviewToolbarViewModel(collectionItems: List<CollectionItemViewModel>,
                                                state: CollectionsOverviewState,
                                                stateViewModel:
                                                Optional<CollectionsOverviewStateViewModel>,
                                                isVisible: Boolean) :
        CollectionsOverviewToolbarViewModel {

    override val collectionItemsObservable = just(collectionItems)

    override val stateObservable = just(state)

    override val stateViewModelObservable = just(stateViewModel)

    override val isVisibleObservable = just(isVisible)
}

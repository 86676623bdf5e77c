/*
 * The toolbar view renders collectionItemsObservable as tabs and shows or hides itself from
 * isVisibleObservable; the other streams carry load state and its styling.
 */
package com.renlabex.education.android.ui.collection

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface CollectionsOverviewToolbarViewModel {
    val collectionItemsObservable: Observable<List<CollectionItemViewModel>>
    val stateObservable: Observable<CollectionsOverviewState>
    val stateViewModelObservable: Observable<Optional<CollectionsOverviewStateViewModel>>
    val isVisibleObservable: Observable<Boolean>
}

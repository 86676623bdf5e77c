/*
 * Maps an optional collection state service to its stream of visible collection descriptors, meant
 * for a flattening operator so the list follows whichever service is current.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object VisibleCollectionsFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out List<CentreCollectionDescriptor>>> {
    override fun apply(
        stateService: Optional<CentreCollectionStateService>,
    ): ObservableSource<out List<CentreCollectionDescriptor>> {
        // Without a service, one empty list is emitted, so downstream gets an empty list instead
        // of no emission at all.
        return stateService.unwrap()?.visibleCollectionsObservable ?: Observable.just(emptyList())
    }
}

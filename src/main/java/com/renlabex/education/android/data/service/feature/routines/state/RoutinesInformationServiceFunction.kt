/*
 * Derives the stream of optional routines information services from an optional collection state
 * service, with both layers of absence ending up as an empty Optional.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesInformationServiceFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<CentreRoutinesInformationService>>> {
    override fun apply(
        stateService: Optional<CentreCollectionStateService>,
    ): ObservableSource<out Optional<CentreRoutinesInformationService>> {
        // When unwrap returns null, one empty Optional is emitted, which looks the same as an
        // empty value the state service itself might send.
        return stateService.unwrap()?.routinesInformationServiceObservable
            ?: Observable.just(Optional.empty())
    }
}

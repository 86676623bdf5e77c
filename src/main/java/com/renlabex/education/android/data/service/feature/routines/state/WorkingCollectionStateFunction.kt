/*
 * Maps an optional collection state service to its stream of working flags, for use in a
 * flattening operator such as switchMap.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object WorkingCollectionStateFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out Boolean>> {
    override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Boolean> {
        // The default is true when unwrap yields null, the same choice as
        // ConfigurationWorkingFunction and WorkingInformationFunction.
        return it.unwrap()?.workingObservable ?: Observable.just(true)
    }
}

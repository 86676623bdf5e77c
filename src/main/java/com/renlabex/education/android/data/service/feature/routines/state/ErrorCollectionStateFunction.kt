/*
 * Turns an optional collection state service into its general error stream, the counterpart of
 * ConfigurationErrorFunction that reads errorObservable instead.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ErrorCollectionStateFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<DataError>>> {
    override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Optional<DataError>> {
        // A null from unwrap falls back to a single empty Optional, signalling no error.
        return it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
    }
}

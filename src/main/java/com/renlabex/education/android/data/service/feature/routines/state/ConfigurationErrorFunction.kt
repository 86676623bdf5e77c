/*
 * Switches from an optional collection state service to its configuration error stream, for use
 * with a flattening operator such as switchMap.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ConfigurationErrorFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<DataError>>> {
    override fun apply(
        it: Optional<CentreCollectionStateService>,
    ): ObservableSource<out Optional<DataError>> {
        // If unwrap yields null, one empty Optional is emitted, meaning no configuration error, so
        // the stream is not left silent.
        return it.unwrap()?.configurationErrorObservable ?: Observable.just(Optional.empty())
    }
}

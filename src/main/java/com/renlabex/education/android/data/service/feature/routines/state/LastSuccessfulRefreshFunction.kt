/*
 * Flattens an optional collection state service into its stream of last successful refresh dates,
 * where each date is itself wrapped in Optional.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.Date

internal object LastSuccessfulRefreshFunction :
    Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<Date>>> {
    override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Optional<Date>> {
        // An absent service yields one empty Optional, the same value as no recorded refresh, so
        // downstream cannot tell the two cases apart.
        return it.unwrap()?.lastSuccessfulRefreshObservable ?: Observable.just(Optional.empty())
    }
}

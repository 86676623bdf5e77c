/*
 * Error handler for an Rx stream of (id, Operation) lists: it logs the throwable and substitutes a
 * single empty list, so the stream ends normally instead of with an error.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.Operation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import timber.log.Timber

private object LogObservationError : Function<Throwable, ObservableSource<out List<Pair<String, Operation>>>> {
    override fun apply(it: Throwable): ObservableSource<out List<Pair<String, Operation>>> {
        Timber.e(it, "Observing media saves failed")
        return Observable.just(emptyList())
    }
}

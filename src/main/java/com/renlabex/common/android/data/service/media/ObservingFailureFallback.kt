/*
 * Recovers from an error while observing media uploads by logging it and emitting a single empty
 * list of id and Operation pairs.
 */
package com.renlabex.common.android.data.service.media

import androidx.work.Operation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

internal val ObservingFailureFallback = Function<Throwable, ObservableSource<out List<Pair<String, Operation>>>> {
    Timber.e(it, "Observing media uploads failed")
    // The stream then completes after this one item instead of ending with the error.
    Observable.just(emptyList<Pair<String, Operation>>())
}

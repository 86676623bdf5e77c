/*
 * Identity mapping that returns the given Boolean stream unchanged, usable as the mapper of an
 * operator that flattens a stream of Boolean streams.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object FirstPageWorkingObservableMapper : Function<Observable<Boolean>, ObservableSource<out Boolean>> {
    override fun apply(observable: Observable<Boolean>): ObservableSource<out Boolean> = observable
}

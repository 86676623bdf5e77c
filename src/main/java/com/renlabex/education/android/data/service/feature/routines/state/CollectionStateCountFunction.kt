/*
 * Switches from an optional collection state preview to its stream of counts, for use with a
 * flattening operator such as switchMap over a stream of previews.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CollectionStateCountFunction :
    Function<Optional<CollectionStatePreview>, ObservableSource<out Int>> {
    override fun apply(
        it: Optional<CollectionStatePreview>,
    ): ObservableSource<out Int> {
        // When unwrap yields null, the stream is a single 0, so downstream sees zero instead of no
        // emission.
        return it.unwrap()?.countObservable ?: Observable.just(0)
    }
}

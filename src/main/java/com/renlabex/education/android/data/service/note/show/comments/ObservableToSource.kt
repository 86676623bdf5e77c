/*
 * Returns the given Observable unchanged, typed as an ObservableSource so it can serve as the
 * mapping function for flatMap or switchMap.
 */
package com.renlabex.education.android.data.service.note.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object ObservableToSource : Function<Observable<Boolean>, ObservableSource<out Boolean>> {
    override fun apply(t: Observable<Boolean>): ObservableSource<out Boolean> {
        return t
    }
}

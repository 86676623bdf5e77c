/*
 * Identity Rx Function that returns the given Boolean observable unchanged, typed as an
 * ObservableSource for operators that expect a source-returning mapper.
 */
package com.renlabex.education.android.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AsObservableSource :
    Function<Observable<Boolean>, ObservableSource<out Boolean>> {

    override fun apply(observable: Observable<Boolean>): ObservableSource<out Boolean> {
        return observable
    }
}

/*
 * Reads the working flag stream from an optional centre information service, the centre-level twin
 * of WorkingCollectionStateFunction, and its output can be merged with that one through
 * OrBiFunction.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object WorkingInformationFunction :
    Function<Optional<CentreInformationService>, ObservableSource<out Boolean>> {
    override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Boolean> {
        // A missing service defaults to a single true.
        return it.unwrap()?.workingObservable ?: Observable.just(true)
    }
}

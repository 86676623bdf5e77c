/*
 * Reads the error stream from an optional centre information service rather than a collection
 * state service, so centre-level errors can sit beside collection ones, for example joined by
 * FirstPresentErrorFunction.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ErrorInformationFunction :
    Function<Optional<CentreInformationService>, ObservableSource<out Optional<DataError>>> {
    override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Optional<DataError>> {
        // With no service, one empty Optional is emitted so a combining operator still receives a
        // value.
        return it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
    }
}

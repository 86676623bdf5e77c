/*
 * Chooses which error stream to follow for an optional centre information service.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ErrorObservableSelector : Function<Optional<CentreInformationService>, ObservableSource<out Optional<DataError>>> {

    /**
     * When unwrap gives a service, that service's own error observable is returned; when it gives
     * null, Observable.just emits one empty Optional and then completes.
     */
    override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Optional<DataError>> =
        it.unwrap()?.getErrorObservable() ?: Observable.just(Optional.empty())
}

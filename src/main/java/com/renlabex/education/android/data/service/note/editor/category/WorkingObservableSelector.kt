/*
 * Chooses the stream of working flags to follow for an optional centre information service.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object WorkingObservableSelector : Function<Optional<CentreInformationService>, ObservableSource<out Boolean>> {

    /**
     * A present service supplies its own working observable; when there is none,
     * Observable.just(true) emits a single true and then completes.
     */
    override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Boolean> =
        it.unwrap()?.getWorkingObservable() ?: Observable.just(true)
}

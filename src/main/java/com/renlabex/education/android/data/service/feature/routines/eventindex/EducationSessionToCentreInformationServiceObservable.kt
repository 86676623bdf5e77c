/*
 * Switches from the optional education session to the stream of that session's active centre
 * information service. It emits the optional service each time it changes.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object EducationSessionToCentreInformationServiceObservable :
    Function<Optional<EducationSession>, ObservableSource<out Optional<CentreInformationService>>> {
    override fun apply(t: Optional<EducationSession>): ObservableSource<out Optional<CentreInformationService>> {
        val centreInformationService = t.unwrap()?.activeCentreInformationServiceObservable
        // When the session is absent, the stream emits a single empty Optional and completes, so
        // downstream combinations still receive a value.
        return centreInformationService ?: Observable.just(Optional.empty())
    }
}

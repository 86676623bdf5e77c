/*
 * Maps an education session to its stream of the active centre's information service, wrapped in
 * Optional and returned as an ObservableSource for flat-mapping operators.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object EducationSessionCentreInformationSelector :
    Function<EducationSession, ObservableSource<out Optional<CentreInformationService>>> {
    override fun apply(session: EducationSession): ObservableSource<out Optional<CentreInformationService>> {
        // Returns the session's stream as is, with no filtering or transformation applied here.
        return session.activeCentreInformationServiceObservable
    }
}

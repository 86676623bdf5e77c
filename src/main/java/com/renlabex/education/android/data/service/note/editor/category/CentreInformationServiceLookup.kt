/*
 * Turns a centre descriptor into a stream of optional CentreInformationService values, for use in
 * a flatMap-style step. The factory is given the current user, built from the session id, along
 * with the session's api, database, store, centre service and routines save service. Each service
 * it emits is wrapped in an Optional.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CentreInformationServiceLookup(
    private val factory: CentreInformationService.Factory,
    private val session: EducationSession
) : Function<CentreDescriptor,
        ObservableSource<out Optional<CentreInformationService>>> {

    override fun apply(
        centre: CentreDescriptor
    ): ObservableSource<out Optional<CentreInformationService>> {

        // The session's properties are read on each apply call, so every lookup uses the values
        // the session holds at that moment.
        return factory
            .onSubscribe(
                UserDescriptor.create(session.id),
                centre,
                session.api,
                session.database,
                session.store,
                session.centreService,
                session.routinesSaveService
            )
            .map(OptionalCentreInformationServiceMapper)
    }
}

/*
 * Turns a centre descriptor into a stream of centre information services, built by the factory on
 * impl from the user id, api, database, store and services held by the session.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class CentreInformationServiceMapper(
    private val impl: RoutinesEventEditorInformationServiceImpl,
    private val session: EducationSession
) : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>> {
    override fun apply(centre: CentreDescriptor): ObservableSource<out Optional<CentreInformationService>> {
        // Session properties are read on each call, not at construction, and each emitted service
        // goes through toOptional to match the Optional return type.
        return impl.centreInformationServiceFactory.onSubscribe(
            descriptor = UserDescriptor.create(session.id),
            centreDescriptor = centre,
            api = session.api,
            database = session.database,
            store = session.store,
            centreService = session.centreService,
            routinesSaveService = session.routinesSaveService
        ).map { it.toOptional() }
    }
}

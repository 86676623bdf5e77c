/*
 * Builds the information service for a given centre. The centre comes from the caller, and every
 * other input comes from the session held by this object.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.child.InformationServiceToOptional
import renlabex.data.session.EducationSession

/**
 * Each apply call asks the editor implementation's factory for a fresh service.
 */
internal class CentreInformationServiceLookup(
    private val impl: RoutinesEventEditorInformationServiceImpl,
    private val session: EducationSession,
) : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>> {

    /**
     * The user descriptor is built from the session id. Each emitted service is then mapped
     * through InformationServiceToOptional, which gives the same Optional stream type that
     * ActiveCentreInformationServiceSelector returns.
     */
    override fun apply(centre: CentreDescriptor)
        : ObservableSource<out Optional<CentreInformationService>> =
        impl.centreInformationServiceFactory.onSubscribe(
            userDescriptor = UserDescriptor.create(session.id),
            centreDescriptor = centre,
            api = session.api,
            database = session.database,
            sessionStore = session.store,
            centreService = session.centreService,
            routinesEventSaveService = session.routinesSaveService,
        ).map(InformationServiceToOptional)
}

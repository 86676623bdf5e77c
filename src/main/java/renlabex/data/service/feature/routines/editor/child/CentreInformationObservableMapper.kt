/*
 * Turns a centre descriptor into a stream of optional centre information services, which the
 * factory builds from the session's id, API, database, store, centre service and routines save
 * service.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.session.EducationSession

internal class CentreInformationObservableMapper(
    private val centreInformationServiceFactory: CentreInformationService.Factory,
    private val session: EducationSession
) : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>> {
    /**
     * Each emitted service is wrapped by InformationServiceToOptional, so downstream code receives
     * Optional values rather than bare services.
     */
    override fun apply(centre: CentreDescriptor) = centreInformationServiceFactory.onSubscribe(
        UserDescriptor.create(session.id),
        centre,
        session.api,
        session.database,
        session.store,
        session.centreService,
        session.routinesSaveService
    ).map(InformationServiceToOptional)
}

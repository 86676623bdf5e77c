/*
 * Builds a centre information service for a given centre from the current session's identity and
 * dependencies, and wraps each emitted service in an Optional. The Optional type lets later steps
 * such as CentreRefresher and the observable selectors handle a present or absent service through
 * one shape.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.session.EducationSession

internal class CentreInformationLookup(
        private val centreInformationServiceFactory: CentreInformationService.Factory,
        private val session: EducationSession)
    : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>>
{
    override fun apply(centre: CentreDescriptor): ObservableSource<out Optional<CentreInformationService>>
    {
        // The user descriptor comes from session.id, so each lookup belongs to whichever session
        // this object was created with.
        return centreInformationServiceFactory.onSubscribe(
                UserDescriptor.create(session.id),
                centre,
                session.api,
                session.database,
                session.store,
                session.centreService,
                session.routinesSaveService)
                .map(CentreInformationToOptional)
    }
}

/*
 * Follows the active education session to its active centre information service, and from there to
 * the routines configuration service. Through that service it exposes the centre's routine types
 * as diffed results, and a preview stream for each type. Both public streams use `switchMap` on
 * one shared chain. A new session or centre therefore moves them to the new service and drops the
 * old one's streams.
 */
package renlabex.data.service.feature.home.content

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff

class HomeContentRoutineTypesService constructor(
    sessionService: SessionService,
) {
    /**
     * `replayingShare` caches the latest centre service, so each new stream starts from it at once
     * and all of them share one upstream subscription.
     */
    private val routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService> =
        sessionService.activeEducationSessionObservable
            .filterNull()
            .switchMap { educationSession -> educationSession.activeCentreInformationServiceObservable }
            .replayingShare()
            .filterNull()
            .map { centreInformationService -> centreInformationService.routinesConfigurationManagementService }

    val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> = routinesConfigurationServiceObservable
        .switchMap { it.routineTypesObservable }
        .scanDiff()

    /**
     * Each call builds a separate stream for one descriptor, and that stream moves to a new
     * service whenever the centre changes.
     */
    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> {
        return routinesConfigurationServiceObservable
            .switchMap { service -> service.routineTypePreviewObservable(descriptor) }
            .filterNull()
    }
}

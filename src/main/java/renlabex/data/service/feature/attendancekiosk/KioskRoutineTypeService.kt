/*
 * Derives the routine type options for the kiosk from the active education session's centre. It
 * follows the session to its active centre information, then to that centre's routines
 * configuration service, and finally to its options. Each switchMap drops the previous inner
 * stream when the outer value changes.
 */
package renlabex.data.service.feature.attendancekiosk

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull

class KioskRoutineTypeService(sessionService: SessionService) {

    /**
     * replayingShare keeps one upstream subscription to the centre information and gives late
     * subscribers the latest value before the null filter and mapping.
     */
    private val routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService> =
        sessionService.activeEducationSessionObservable
            .filterNull()
            .switchMap { it.activeCentreInformationServiceObservable }
            .replayingShare()
            .filterNull()
            .map { it.routinesConfigurationManagementService }

    /**
     * Emits a new list whenever the current configuration service does, and resubscribes when that
     * service changes.
     */
    val routineConfigurationOptions: Observable<List<RoutineTypeInputSelectSelectOptionConfiguration>> =
        routinesConfigurationServiceObservable
            .switchMap { it.routineConfigurationOptions }
}

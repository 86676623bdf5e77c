/*
 * Defines the per-centre data service: the centre's time zone, its current day, the active
 * classroom and child selections, the children expected that day, and three routine services that
 * it owns. Factory.get builds or looks up an instance. onSubscribe wraps that instance in an
 * Observable: subscribing starts the service, asks for a refresh if stale and emits it, and
 * disposing stops it. Callers change selections through setActive and read the result back from
 * the Optional streams.
 */
package renlabex.data.service.centre

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.api.util.Api
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.service.RemoteWorkService
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.state.CentreCollectionStateService
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService
import renlabex.data.service.user.ChildDescriptor

interface CentreInformationService : Service, RemoteWorkService, CentreDescriptorConvertible {

    val timeZoneObservable: Observable<TimeZone>
    val collectionManagementService: RoutinesCollectionManagementService
    val collectionStateService: CentreCollectionStateService
    val routinesConfigurationManagementService: RoutinesConfigurationManagementService

    /**
     * Emits the centre's current date in its own zone.
     */
    val centreDayObservable: Observable<Date>

    val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>>
    val activeMemberObservable: Observable<Optional<ChildDescriptor>>
    /**
     * Children attached to the centre whose regular days include the current day, recomputed when
     * the day changes.
     */
    val expectedPresentChildrenObservable: Observable<Set<ChildDescriptor>>

    /**
     * Both overloads only queue a request; the implementation checks it against the database
     * before the matching active stream changes.
     */
    fun setActive(member: ChildDescriptor)
    fun setActive(classroom: ClassroomDescriptor)

    interface Factory {

        operator fun get(
            userDescriptor: UserDescriptor,
            centreDescriptor: CentreDescriptor,
            api: Api,
            database: Database,
            sessionStore: SessionStore,
            centreService: CentreService,
            routinesEventSaveService: RoutinesEventSaveService
        ): CentreInformationService

        // Each subscriber runs the whole body again, including get, start and refreshIfStale; the
        // stream emits one service and never completes on its own.
        fun onSubscribe(
            userDescriptor: UserDescriptor,
            centreDescriptor: CentreDescriptor,
            api: Api,
            database: Database,
            sessionStore: SessionStore,
            centreService: CentreService,
            routinesEventSaveService: RoutinesEventSaveService
        ): Observable<CentreInformationService> =
            Observable.create { emitter ->
                val service =
                    get(
                        userDescriptor,
                        centreDescriptor,
                        api,
                        database,
                        sessionStore,
                        centreService,
                        routinesEventSaveService
                    )
                // The implementation only handles refresh requests after onStart has subscribed to
                // its relay, so start must come before refreshIfStale.
                service.start()
                service.refreshIfStale()

                // The disposable is set before onNext, so a subscriber that disposes while
                // handling onNext still causes stop.
                emitter.setDisposable(Disposable.fromAction(service::stop))
                emitter.onNext(service)
            }
    }
}

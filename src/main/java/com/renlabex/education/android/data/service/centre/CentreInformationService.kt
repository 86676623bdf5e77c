/*
 * Declares the per-user, per-centre service that exposes the selected child and classroom, the
 * children expected today, the centre's current day and time zone, and three routines
 * sub-services. Selections go in through the setActive methods and come back out through the
 * matching observables. The nested Factory builds instances, and its onSubscribe wraps one in a
 * cold Observable that starts it, asks for a refresh if stale, emits it and stops it on disposal.
 * A service's running lifetime therefore follows the lifetime of that subscription.
 */
package com.renlabex.education.android.data.service.centre

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.service.RemoteWorkService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateService
import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.TimeZone

interface CentreInformationService : Service, RemoteWorkService, CentreDescriptorConvertible {

    val activeMemberObservable: Observable<Optional<ChildDescriptor>>
    val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>>
    /**
     * In the implementation, this is the children attached to the centre whose regular days
     * include the current day in the centre's time zone.
     */
    val expectedPresentChildrenObservable: Observable<Set<ChildDescriptor>>
    val centreDayObservable: Observable<Date>
    val timeZoneObservable: Observable<TimeZone>

    val collectionStateService: CentreCollectionStateService

    val collectionManagementService: RoutinesCollectionManagementService

    val routinesConfigurationManagementService: RoutinesConfigurationManagementService

    /**
     * Only requests a change: the implementation applies it later on a background scheduler and
     * silently ignores a descriptor that is neither all-default nor stored, so read the outcome
     * from activeMemberObservable or activeClassroomObservable.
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

        // Each subscription calls get again and emits exactly one service; the emitter never
        // completes, so the service stays running until the subscriber disposes.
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
                val service = this.get(
                    userDescriptor,
                    centreDescriptor,
                    api,
                    database,
                    sessionStore,
                    centreService,
                    routinesEventSaveService
                )

                // start comes first because the implementation's refresh requests go through a
                // PublishRelay whose subscriber is only set up in onStart, and a PublishRelay
                // drops items that arrive with no subscriber.
                service.start()
                service.refreshIfStale()

                // Disposing the subscription is the only path that calls stop.
                emitter.setDisposable(
                    Disposable.fromAction {
                        service.stop()
                    }
                )

                emitter.onNext(service)
            }
    }
}

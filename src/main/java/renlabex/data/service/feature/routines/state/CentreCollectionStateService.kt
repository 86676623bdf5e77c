/*
 * Declares the contract for the centre-wide routines state: the tracked centre day, the
 * information service for that day, the last refresh time, the visible collections, configuration
 * status, and per-child and per-collection previews, all exposed as RxJava observables. Instances
 * are made through the nested Factory. It takes the day, time-zone and present-children streams
 * together with the save and configuration services the state reads from.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.Optional
import java.util.TimeZone

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.CountableService
import renlabex.data.service.DataError
import renlabex.data.service.LiveService
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.centre.CentreService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview

interface CentreCollectionStateService : Service, WorkService, CountableService, LiveService, CentreDescriptorConvertible {

    /**
     * Pairs each centre day with the centre time zone. In the implementation, a time-zone change
     * alone also emits a new pair.
     */
    val trackingCentreDayObservable: Observable<Pair<Date, TimeZone>>

    /**
     * Empty until a service for the current day exists, and empty again once the implementation is
     * stopped.
     */
    val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>>

    val lastSuccessfulRefreshObservable: Observable<Optional<Date>>

    /**
     * In the implementation, this holds only the collections the collections configuration service
     * currently lists, kept in state order.
     */
    val visibleCollectionsObservable: Observable<List<CentreCollectionDescriptor>>

    val configurationWorkingObservable: Observable<kotlin.Boolean>

    val configurationErrorObservable: Observable<Optional<DataError>>

    fun childPreviewObservable(child: ChildDescriptor): Observable<ChildPreview>

    /**
     * An all-default classroom gets the centre-wide preview; any other classroom gets a view
     * filtered to that classroom.
     */
    fun collectionStateObservable(
            collection: CentreCollectionDescriptor,
            classroom: ClassroomDescriptor
    ): Observable<CollectionStatePreview>

    interface Factory {

        fun create(
                centreDescriptor: CentreDescriptor,
                sessionId: String,
                centreService: CentreService,
                database: Database,
                api: Api,
                centreDayObservable: Observable<Date>,
                timeZoneObservable: Observable<TimeZone>,
                expectedPresentChildrenObservable: Observable<Set<ChildDescriptor>>,
                routinesEventSaveService: RoutinesEventSaveService,
                routinesConfigurationService: RoutinesConfigurationManagementService,
                collectionsConfigurationService: RoutinesCollectionManagementService
        ): CentreCollectionStateService
    }
}

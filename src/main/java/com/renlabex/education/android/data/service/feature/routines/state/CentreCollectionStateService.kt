/*
 * Declares the service that tracks routine collection state for one centre. Its factory takes the
 * centre, a session id, storage and API access, streams for the centre day, time zone and expected
 * present children, and the routines save and configuration services. Callers read the tracked
 * day, the visible collections, refresh and configuration status, and an optional routines
 * information service as streams. They then ask for per-collection state within a classroom and
 * for per-child previews.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.LiveService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone
import kotlin.Pair

/**
 * Combines the generic service, work, count and live contracts with conversion to a centre
 * descriptor.
 */
interface CentreCollectionStateService : Service,
                                         WorkService,
                                         CountableService,
                                         LiveService,
                                         CentreDescriptorConvertible {
    interface Factory {
        /**
         * The day and time zone arrive as separate streams, while trackingCentreDayObservable
         * exposes them as one pair.
         */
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
            collectionsConfigurationService: RoutinesCollectionManagementService,
        ): CentreCollectionStateService
    }

    /**
     * Pairs a centre day with the time zone it is read in, so a day string can be formatted from
     * both, as with routinesDayFormat.
     */
    val trackingCentreDayObservable: Observable<Pair<Date, TimeZone>>

    val visibleCollectionsObservable: Observable<List<CentreCollectionDescriptor>>

    /**
     * Empty Optional means no refresh has succeeded yet.
     */
    val lastSuccessfulRefreshObservable: Observable<Optional<Date>>
    val configurationWorkingObservable: Observable<Boolean>
    /**
     * Empty Optional means no configuration error is current.
     */
    val configurationErrorObservable: Observable<Optional<DataError>>

    /**
     * Wrapped in Optional, so the stream can report that no information service is available.
     */
    val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>>

    /**
     * One preview is built for each pairing of a collection with a classroom.
     */
    fun collectionStateObservable(
        collection: CentreCollectionDescriptor,
        classroom: ClassroomDescriptor,
    ): Observable<CollectionStatePreview>

    /**
     * The stream may emit null for a child with no preview.
     */
    fun childPreviewObservable(child: ChildDescriptor): Observable<ChildPreview?>
}

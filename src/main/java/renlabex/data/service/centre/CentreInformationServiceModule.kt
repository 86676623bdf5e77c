/*
 * Builds singleton factories for centre information services and for the collection services they
 * own. The centre factory is a WeakFactory keyed by user and centre. App-wide dependencies are
 * captured when the factory is made, while per-session ones are passed on each get. The collection
 * state factory adds the routines information factory and scheduler to the streams the centre
 * service hands it. The collection management factory adds the application context, scheduler and
 * lifecycle stream.
 */
package renlabex.data.service.centre

import android.content.Context
import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.TimeZone
import javax.inject.Singleton
import kotlin.Unit
import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.api.util.Api
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.platform.SignificantTimeChangeEvent
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.state.CentreCollectionStateService
import renlabex.data.service.feature.routines.state.CentreCollectionStateServiceImpl
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementServiceImpl
import renlabex.data.service.user.ChildDescriptor
import renlabex.di.WeakFactory

@Module
class CentreInformationServiceModule {

    @Provides
    @Singleton
    fun provideCentreInformationServiceFactory(
        backgroundScheduler: Scheduler,
        processLifecycleObservable: Observable<Lifecycle.Event>,
        @SignificantTimeChangeEvent significantTimeChangeObservable: Observable<Unit>,
        routineManagementServiceFactory: RoutinesConfigurationManagementService.Factory,
        collectionManagementServiceFactory: RoutinesCollectionManagementService.Factory,
        collectionStateServiceFactory: CentreCollectionStateService.Factory
    ): CentreInformationService.Factory = object : WeakFactory<CentreInformationServiceDisambiguator, CentreInformationService>(), CentreInformationService.Factory {

        // userDescriptor serves only as part of the key and, through its id, as the sessionId
        // given to the implementation.
        override fun get(
            userDescriptor: UserDescriptor,
            centreDescriptor: CentreDescriptor,
            api: Api,
            database: Database,
            sessionStore: SessionStore,
            centreService: CentreService,
            routinesEventSaveService: RoutinesEventSaveService
        ): CentreInformationService {
            // Equal user and centre descriptors produce equal keys, because the key is a data
            // class.
            val disambiguator = CentreInformationServiceDisambiguator(userDescriptor, centreDescriptor)

            // createOrResolve receives the key, the isStopped check and a builder lambda that
            // calls createService.
            return createOrResolve(disambiguator, CentreInformationService::isStopped) {
                createService(
                    centreDescriptor,
                    userDescriptor,
                    centreService,
                    database,
                    api,
                    sessionStore,
                    backgroundScheduler,
                    processLifecycleObservable,
                    significantTimeChangeObservable,
                    routinesEventSaveService,
                    routineManagementServiceFactory,
                    collectionManagementServiceFactory,
                    collectionStateServiceFactory
                )
            }
        }

        // Centre comes before user here; the user's id fills the impl's sessionId slot, so keep
        // the argument order in step with the constructor.
        private fun createService(
            centreDescriptor: CentreDescriptor,
            userDescriptor: UserDescriptor,
            centreService: CentreService,
            database: Database,
            api: Api,
            sessionStore: SessionStore,
            backgroundScheduler: Scheduler,
            processLifecycleObservable: Observable<Lifecycle.Event>,
            significantTimeChangeObservable: Observable<Unit>,
            routinesEventSaveService: RoutinesEventSaveService,
            routineManagementServiceFactory: RoutinesConfigurationManagementService.Factory,
            collectionManagementServiceFactory: RoutinesCollectionManagementService.Factory,
            collectionStateServiceFactory: CentreCollectionStateService.Factory
        ): CentreInformationService = CentreInformationServiceImpl(
            centreDescriptor,
            userDescriptor.id,
            centreService,
            database,
            api,
            sessionStore,
            backgroundScheduler,
            processLifecycleObservable,
            significantTimeChangeObservable,
            routinesEventSaveService,
            routineManagementServiceFactory,
            collectionManagementServiceFactory,
            collectionStateServiceFactory,
        )
    }

    /**
     * Captures the scheduler and the routines information factory once; each create passes them
     * with the centre's own streams.
     */
    @Provides
    @Singleton
    fun provideCollectionStateServiceFactory(
        backgroundScheduler: Scheduler,
        routinesInformationServiceFactory: CentreRoutinesInformationService.Factory
    ): CentreCollectionStateService.Factory = object : CentreCollectionStateService.Factory {

        // The impl takes api before database and the scheduler last, unlike this parameter list,
        // so reorder carefully.
        override fun create(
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
        ): CentreCollectionStateService = CentreCollectionStateServiceImpl(
            centreDescriptor,
            sessionId,
            api,
            database,
            centreDayObservable,
            timeZoneObservable,
            expectedPresentChildrenObservable,
            routinesEventSaveService,
            routinesConfigurationService,
            collectionsConfigurationService,
            routinesInformationServiceFactory,
            backgroundScheduler
        )
    }

    /**
     * context is the application context, so the services built here hold no reference to an
     * Activity.
     */
    @Provides
    @Singleton
    fun provideRoutinesCollectionManagementServiceFactory(
        @ApplicationContext context: Context,
        backgroundScheduler: Scheduler,
        processLifecycleObservable: Observable<Lifecycle.Event>
    ): RoutinesCollectionManagementService.Factory = object : RoutinesCollectionManagementService.Factory {

        // A new management service is built on every call; nothing here caches it.
        override fun create(centreDescriptor: CentreDescriptor, api: Api, database: Database): RoutinesCollectionManagementService =
            RoutinesCollectionManagementServiceImpl(
                centreDescriptor,
                api,
                database,
                backgroundScheduler,
                processLifecycleObservable,
                context
            )
    }
}

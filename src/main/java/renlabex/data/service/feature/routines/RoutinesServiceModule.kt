/*
 * Provides routines services to Dagger, each as a singleton binding. Two factories extend
 * WeakFactory and hand createOrResolve a context built from their arguments, together with a
 * lambda that constructs the implementation. The active-session factory is given the centre
 * factory, so Dagger must build the centre factory first. The classroom service is a single
 * instance, and the configuration factory builds a fresh service on every call.
 */
package renlabex.data.service.feature.routines

import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import javax.inject.Singleton
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomServiceImpl
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementServiceImpl
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationServiceContext
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationServiceImpl
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationServiceContext
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationServiceImpl
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class RoutinesServiceModule {
    /**
     * As a singleton, every consumer shares this one WeakFactory object for centre routines
     * services.
     */
    @Provides @Singleton
    fun provideCentreRoutinesInformationServiceFactory(
        gson: Gson,
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler
    ): CentreRoutinesInformationService.Factory =
        object : WeakFactory<CentreRoutinesInformationServiceContext, CentreRoutinesInformationService>(),
            CentreRoutinesInformationService.Factory {
            override fun get(
                sessionId: String,
                api: Api,
                database: Database,
                routinesEventSaveService: RoutinesEventSaveService,
                centreDescriptor: CentreDescriptor,
                date: Date
            ): CentreRoutinesInformationService {
                // Only sessionId, centreDescriptor and date go into the context. The api, database
                // and save service are left out of it and reach the service only through the
                // builder lambda.
                val context = CentreRoutinesInformationServiceContext(
                    sessionId = sessionId,
                    centreDescriptor = centreDescriptor,
                    date = date,
                )
                // The lambda is handed to createOrResolve as the builder. The gson, lifecycle
                // stream and scheduler it uses come from the provider's parameters, not from get.
                return createOrResolve(context) {
                    CentreRoutinesInformationServiceImpl(
                        context = context,
                        api = api,
                        database = database,
                        routinesSaveService = routinesEventSaveService,
                        gson = gson,
                        processLifecycleObservable = processLifecycleObservable,
                        backgroundScheduler = backgroundScheduler,
                    )
                }
            }
        }

    /**
     * A single classroom service per component, built directly rather than through a factory.
     */
    @Provides @Singleton
    fun provideRoutinesChildIndexClassroomService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): RoutinesChildIndexClassroomService = RoutinesChildIndexClassroomServiceImpl(
        sessionService = sessionService,
        backgroundScheduler = backgroundScheduler,
    )

    /**
     * Takes CentreRoutinesInformationService.Factory as a parameter, so Dagger resolves that
     * singleton first. The same factory instance is then passed to every service this factory
     * builds.
     */
    @Provides @Singleton
    fun provideActiveSessionCentreRoutinesInformationServiceFactory(
        sessionService: SessionService,
        centreRoutinesInformationServiceFactory: CentreRoutinesInformationService.Factory,
    ): ActiveSessionCentreRoutinesInformationService.Factory =
        object : WeakFactory<ActiveSessionCentreRoutinesInformationServiceContext, ActiveSessionCentreRoutinesInformationService>(),
            ActiveSessionCentreRoutinesInformationService.Factory {
            override fun get(centreDescriptor: CentreDescriptor, date: Date): ActiveSessionCentreRoutinesInformationService {
                // Unlike the centre context, this one has no sessionId; the injected
                // sessionService is passed to the implementation instead.
                val context = ActiveSessionCentreRoutinesInformationServiceContext(
                    centreDescriptor = centreDescriptor,
                    date = date,
                )
                return createOrResolve(context) {
                    ActiveSessionCentreRoutinesInformationServiceImpl(
                        context = context,
                        sessionService = sessionService,
                        centreRoutinesInformationServiceFactory = centreRoutinesInformationServiceFactory,
                    )
                }
            }
        }

    /**
     * This factory is not a WeakFactory: create neither keys nor reuses anything. Each call
     * returns a new service for the given centre, api and database.
     */
    @Provides @Singleton
    fun provideRoutinesConfigurationManagementServiceFactory(
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler,
    ): RoutinesConfigurationManagementService.Factory =
        object : RoutinesConfigurationManagementService.Factory {
            override fun create(
                centreDescriptor: CentreDescriptor,
                api: Api,
                database: Database
            ): RoutinesConfigurationManagementService = RoutinesConfigurationManagementServiceImpl(
                centreDescriptor = centreDescriptor,
                api = api,
                database = database,
                processLifecycleObservable = processLifecycleObservable,
                backgroundScheduler = backgroundScheduler,
            )
        }
}

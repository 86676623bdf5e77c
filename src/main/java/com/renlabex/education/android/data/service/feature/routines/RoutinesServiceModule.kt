/*
 * Wires the routines feature's services into a Dagger graph. Two factories, one for centre-wide
 * and one for active-session routines information, build a context value from their arguments.
 * They pass it to WeakFactory.createOrResolve together with a lambda that builds the service. The
 * active-session factory receives the centre-wide factory and hands it to every service it builds.
 * The classroom service is a single scoped instance, and the configuration factory constructs a
 * new service on each call.
 */
package com.renlabex.education.android.data.service.feature.routines

import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomServiceImpl
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationServiceContext
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationServiceImpl
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationServiceContext
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationServiceImpl
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import javax.inject.Singleton

@Module
class RoutinesServiceModule {
    /**
     * Because this is singleton-scoped, every consumer shares one factory object along with
     * whatever createOrResolve holds inside it.
     */
    @Provides
    @Singleton
    fun provideCentreRoutinesInformationServiceFactory(
        gson: Gson,
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler
    ): CentreRoutinesInformationService.Factory =
        object : WeakFactory<CentreRoutinesInformationServiceContext, CentreRoutinesInformationService>(),
                CentreRoutinesInformationService.Factory {
            // Only sessionId, centreDescriptor and date go into the context. The api, database and
            // save service reach the service only through the builder lambda, so they are not part
            // of the context value.
            override fun get(
                sessionId: String,
                api: Api,
                database: Database,
                routinesEventSaveService: RoutinesEventSaveService,
                centreDescriptor: CentreDescriptor,
                date: Date
            ): CentreRoutinesInformationService {
                val context = CentreRoutinesInformationServiceContext(sessionId, centreDescriptor, date)
                // The lambda is the build step for a new instance, and createOrResolve decides
                // whether it runs for a given context.
                return createOrResolve(context) {
                    CentreRoutinesInformationServiceImpl(
                        context,
                        api,
                        database,
                        routinesEventSaveService,
                        gson,
                        processLifecycleObservable,
                        backgroundScheduler
                    )
                }
            }
        }

    /**
     * Singleton scope means one classroom service is built per component and then shared.
     */
    @Provides
    @Singleton
    fun provideRoutinesChildIndexClassroomService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): RoutinesChildIndexClassroomService {
        return RoutinesChildIndexClassroomServiceImpl(sessionService, backgroundScheduler)
    }

    /**
     * This provider depends on the centre factory bound above, so
     * provideCentreRoutinesInformationServiceFactory must stay in the graph.
     */
    @Provides
    @Singleton
    fun provideActiveSessionCentreRoutinesInformationServiceFactory(
        sessionService: SessionService,
        centreRoutinesInformationServiceFactory: CentreRoutinesInformationService.Factory
    ): ActiveSessionCentreRoutinesInformationService.Factory {
        return object : WeakFactory<ActiveSessionCentreRoutinesInformationServiceContext, ActiveSessionCentreRoutinesInformationService>(),
            ActiveSessionCentreRoutinesInformationService.Factory {
            override fun get(
                centreDescriptor: CentreDescriptor,
                date: Date
            ): ActiveSessionCentreRoutinesInformationService {
                // Unlike the centre context, this one holds no session id, only the descriptor and
                // date. The implementation receives sessionService directly instead.
                val context = ActiveSessionCentreRoutinesInformationServiceContext(centreDescriptor, date)
                return createOrResolve(context) {
                    ActiveSessionCentreRoutinesInformationServiceImpl(
                        context,
                        sessionService,
                        centreRoutinesInformationServiceFactory
                    )
                }
            }
        }
    }

    /**
     * This provider has no scope annotation, so Dagger may call it for each injection. The factory
     * has no WeakFactory base and no context, and every create call constructs a new
     * implementation.
     */
    @Provides
    @Singleton
    fun provideRoutinesConfigurationManagementServiceFactory(
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler
    ): RoutinesConfigurationManagementService.Factory =
        object : RoutinesConfigurationManagementService.Factory {
            // The call arguments go straight to the constructor in order, followed by the
            // lifecycle stream and scheduler captured by the provider.
            override fun create(
                centreDescriptor: CentreDescriptor,
                api: Api,
                database: Database
            ): RoutinesConfigurationManagementService =
                RoutinesConfigurationManagementServiceImpl(
                    centreDescriptor,
                    api,
                    database,
                    processLifecycleObservable,
                    backgroundScheduler
                )

        }
}

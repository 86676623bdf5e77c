/*
 * Dagger module that supplies factories for the routines services rather than the services
 * themselves. Each provider captures its injected dependencies once and returns an anonymous
 * factory, so every create or get call builds a new service from the caller's per-screen arguments
 * plus those shared dependencies. Two providers return the same RoutinesEventIndexService.Factory
 * type and differ only by qualifier: one serves child-day contexts and the other child-index
 * contexts.
 */
package com.renlabex.education.android.data.service.feature.routines

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexServiceImpl
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexContext
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexServiceChildDayImpl
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexServiceChildIndexImpl
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.TimeZone

/**
 * Holds no fields, so the providers share nothing beyond what Dagger passes into each provider
 * call.
 */
@Module
class RoutinesViewModelServiceModule {

    // Child Index Service

    @Provides
    fun provideRoutinesChildIndexServiceFactory(
        @ApplicationContext context: Context,
        significantTimeChangeObservable: Observable<Unit>,
        sessionService: SessionService,
        classroomService: RoutinesChildIndexClassroomService,
        backgroundScheduler: Scheduler,
        centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
        routinesChildIndexClassroomService: RoutinesChildIndexClassroomService,
    ): RoutinesChildIndexService.Factory {
        // The returned object keeps references to the injected dependencies, so every service it
        // creates later uses the same Scheduler, SessionService and information-service factory
        // that existed when this provider ran.
        return object : RoutinesChildIndexService.Factory {
            override fun create(classroomDescriptor: ClassroomDescriptor,
                                date: Pair<Date, TimeZone?>,
                                filterRoutineType: RoutineTypeDescriptor?): RoutinesChildIndexService {

                // A new implementation is built on each call, so two callers asking for the same
                // classroom, date and filter still get separate service instances.
                return RoutinesChildIndexServiceImpl(
                    classroomDescriptor,
                    date,
                    filterRoutineType,

                    significantTimeChangeObservable,
                    sessionService,
                    backgroundScheduler,
                    centreRoutinesInformationServiceFactory,
                    routinesChildIndexClassroomService,
                    context
                )
            }
        }
    }


    // Event Index Service

    @Provides
    @RoutinesEventIndexContextChildDay
    fun provideRoutinesEventIndexContextChildDayFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        informationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory
    ): RoutinesEventIndexService.Factory {
        // Dependencies are captured here once, while the context, which selects the child and day,
        // arrives separately with each get call.
        return object : RoutinesEventIndexService.Factory {
            override fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService {
                // This is an unchecked cast, so the factory only accepts
                // RoutinesEventIndexContext.ChildDay and throws ClassCastException for any other
                // context subtype. Callers must pick this factory through the matching qualifier.
                val conc = (context as RoutinesEventIndexContext.ChildDay)
                // Child, classroom, date, time zone and filter type all come from the context, so
                // the resulting service is fixed to one child on one day.
                return RoutinesEventIndexServiceChildDayImpl(
                    conc.child,
                    conc.classroom,
                    conc.date,
                    conc.timeZone,
                    conc.filterType,
                    informationServiceFactory,
                    sessionService,
                    backgroundScheduler)
            }
        }
    }

    /**
     * Provides the same RoutinesEventIndexService.Factory type as the ChildDay provider, so the two
     * are kept apart by their qualifiers.
     */
    @Provides
    @RoutinesEventIndexContextChildIndex
    fun provideRoutinesEventIndexContextChildIndexFactory(
        sessionService: SessionService,
        gson: Gson,
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler
    ): RoutinesEventIndexService.Factory {
        return object : RoutinesEventIndexService.Factory {
            override fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService {
                // Reads only child and classroom from the base context type, so no cast is needed
                // and any RoutinesEventIndexContext subtype is accepted. Unlike the child-day
                // variant, this one receives Gson and the process lifecycle stream instead of the
                // information-service factory.
                return RoutinesEventIndexServiceChildIndexImpl(
                    context.child,
                    context.classroom,
                    sessionService,
                    gson,
                    processLifecycleObservable,
                    backgroundScheduler
                )
            }
        }
    }
}

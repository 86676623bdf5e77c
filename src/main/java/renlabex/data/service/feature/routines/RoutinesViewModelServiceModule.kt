/*
 * Supplies, per ViewModel component, the factories that build the routines event index and child
 * index services. Each provider receives shared dependencies from Hilt and returns an anonymous
 * factory that captures them. The caller later passes only per-screen values (a context object, or
 * a classroom, date and filter) and gets a service built from both. No state is kept between
 * calls, so every get or create call constructs a new implementation.
 */
package renlabex.data.service.feature.routines

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Date
import java.util.TimeZone

import kotlin.Pair
import kotlin.Unit

import renlabex.data.platform.SignificantTimeChangeEvent
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexServiceImpl
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexContext
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexServiceChildDayImpl
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexServiceChildIndexImpl
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import renlabex.data.session.SessionService

/**
 * Installed in ViewModelComponent, so these bindings are resolved for ViewModel injection. Because
 * the providers carry no scope annotation, each injection runs the provider again.
 */
@Module
@InstallIn(ViewModelComponent::class)
class RoutinesViewModelServiceModule {
    /**
     * Builds the factory for the child-day variant. The session, scheduler and information-service
     * factory are fixed when this provider runs, while child, classroom, date, time zone and
     * filter come from each context handed to get.
     */
    @Provides fun provideRoutinesEventIndexContextChildDayFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        informationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    ): RoutinesEventIndexService.Factory {
        return object: RoutinesEventIndexService.Factory {
            override fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService {
                // Narrows the context so the day-specific fields below can be read. A context of
                // any other kind makes this cast throw ClassCastException instead of returning a
                // service.
                context as RoutinesEventIndexContext.ChildDay
                return RoutinesEventIndexServiceChildDayImpl(
                    child = context.child,
                    classroom = context.classroom,
                    date = context.date,
                    timeZone = context.timeZone,
                    filterType = context.filterType,
                    informationServiceFactory = informationServiceFactory,
                    sessionService = sessionService,
                    backgroundScheduler = backgroundScheduler,
                )
            }
        }
    }
    /**
     * Builds the factory for the child-index variant. It reads only child and classroom from the
     * context, so it accepts any kind of RoutinesEventIndexContext, and it adds Gson and the
     * process lifecycle stream in place of a date and filter.
     */
    @Provides fun provideRoutinesEventIndexContextChildIndexFactory(
        sessionService: SessionService,
        gson: Gson,
        processLifecycleObservable: Observable<Lifecycle.Event>,
        backgroundScheduler: Scheduler,
    ): RoutinesEventIndexService.Factory {
        return object: RoutinesEventIndexService.Factory {
            override fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService {
                return RoutinesEventIndexServiceChildIndexImpl(
                    child = context.child,
                    classroom = context.classroom,
                    sessionService = sessionService,
                    gson = gson,
                    processLifecycleObservable = processLifecycleObservable,
                    backgroundScheduler = backgroundScheduler,
                )
            }
        }
    }
    /**
     * Builds the child index factory; the application-scoped Context and the
     * significant-time-change stream are injected once here and reused by every service the
     * factory creates.
     */
    @Provides fun provideRoutinesChildIndexServiceFactory(
        @ApplicationContext context: Context,
        @SignificantTimeChangeEvent significantTimeChangeObservable: @JvmSuppressWildcards Observable<Unit>,
        sessionService: SessionService,
        classroomService: RoutinesChildIndexClassroomService,
        backgroundScheduler: Scheduler,
        centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
        routinesChildIndexClassroomService: RoutinesChildIndexClassroomService,
    ): RoutinesChildIndexService.Factory {
        return object: RoutinesChildIndexService.Factory {
            override fun create(
                classroomDescriptor: ClassroomDescriptor,
                date: Pair<Date, TimeZone>,
                filterRoutineType: RoutineTypeDescriptor?,
            ): RoutinesChildIndexService {
                // The date arrives as a Date paired with its TimeZone and is forwarded as one
                // value; filterRoutineType may be null and is passed on as is.
                return RoutinesChildIndexServiceImpl(
                    classroomDescriptor = classroomDescriptor,
                    date = date,
                    filterRoutineType = filterRoutineType,
                    significantTimeChangeObservable = significantTimeChangeObservable,
                    sessionService = sessionService,
                    backgroundScheduler = backgroundScheduler,
                    centreRoutinesInformationServiceFactory = centreRoutinesInformationServiceFactory,
                    routinesChildIndexClassroomService = routinesChildIndexClassroomService,
                    context = context,
                )
            }
        }
    }
}

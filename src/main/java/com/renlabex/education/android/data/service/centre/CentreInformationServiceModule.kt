/*
 * Dagger module that supplies factories for the per-centre routine services. Each provider returns
 * an anonymous Factory that keeps app-wide dependencies (background scheduler, process lifecycle
 * events, app context) and combines them with the per-centre values the caller passes in. The
 * factories form a chain: the centre information factory is injected with the
 * collection-management and collection-state factories and hands them to each
 * CentreInformationServiceImpl it builds. The collection-state factory in turn forwards the
 * routines information factory. Dagger therefore resolves these providers from the bottom of that
 * chain up.
 */
package com.renlabex.education.android.data.service.centre

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateService
import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateServiceImpl
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementService
import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.TimeZone
import javax.inject.Singleton

@Module
class CentreInformationServiceModule {

  /**
   * Singleton only scopes the factory object; every create call still builds a new
   * RoutinesCollectionManagementServiceImpl.
   */
  @Provides
  @Singleton
  fun provideRoutinesCollectionManagementServiceFactory(
    @ApplicationContext context: Context,
    backgroundScheduler: Scheduler,
    processLifecycleObservable: Observable<Lifecycle.Event>
  ): RoutinesCollectionManagementService.Factory =
    object : RoutinesCollectionManagementService.Factory {
      // The centre, api and database come from the caller, while the scheduler, lifecycle
      // observable and context are the values injected into the provider, so all services share
      // them.
      override fun create(
        centreDescriptor: CentreDescriptor,
        api: Api,
        database: Database
      ): RoutinesCollectionManagementService = RoutinesCollectionManagementServiceImpl(
        centreDescriptor,
        api,
        database,
        backgroundScheduler,
        processLifecycleObservable,
        context
      )
    }

  /**
   * Its routinesInformationServiceFactory is not used here but carried into each
   * CentreCollectionStateServiceImpl, so each state service can build its own information
   * services.
   */
  @Provides
  @Singleton
  fun provideCollectionStateServiceFactory(
    backgroundScheduler: Scheduler,
    routinesInformationServiceFactory: CentreRoutinesInformationService.Factory
  ): CentreCollectionStateService.Factory =
    object : CentreCollectionStateService.Factory {
      // The impl constructor expects api before database, the reverse of this method's parameter
      // order, so arguments are reordered when passed on.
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
      ): CentreCollectionStateService =
        CentreCollectionStateServiceImpl(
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
   * Needs the two factories above plus RoutinesConfigurationManagementService.Factory, which comes
   * from elsewhere in the graph.
   */
  @Provides
  @Singleton
  fun provideCentreInformationServiceFactory(
    backgroundScheduler: Scheduler,
    processLifecycleObservable: Observable<Lifecycle.Event>,
    significantTimeChangeObservable: Observable<Unit>,
    routineManagementServiceFactory: RoutinesConfigurationManagementService.Factory,
    collectionManagementServiceFactory: RoutinesCollectionManagementService.Factory,
    collectionStateServiceFactory: CentreCollectionStateService.Factory
  ): CentreInformationService.Factory =
    object :
      WeakFactory<CentreInformationServiceDisambiguator, CentreInformationService>(),
      CentreInformationService.Factory {

      // The key is the pair of user and centre, so two users on the same centre, or one user on
      // two centres, get separate services.
      override fun get(
        userDescriptor: UserDescriptor,
        centreDescriptor: CentreDescriptor,
        api: Api,
        database: Database,
        sessionStore: SessionStore,
        centreService: CentreService,
        routinesEventSaveService: RoutinesEventSaveService
      ): CentreInformationService =
        // Reuses a cached service for this user and centre unless it has been stopped
        createOrResolve(
          CentreInformationServiceDisambiguator(
            userDescriptor,
            centreDescriptor
          ),
          { it.isStopped },
          {
            // Only the user's id reaches the impl, not the whole UserDescriptor, while the
            // per-call values join the shared scheduler, observables and factories.
            CentreInformationServiceImpl(
              centreDescriptor,
              userDescriptor.id(),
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
        )
    }
}

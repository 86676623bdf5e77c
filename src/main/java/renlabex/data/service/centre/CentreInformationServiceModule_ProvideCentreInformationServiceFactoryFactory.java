/*
 * Supplies a CentreInformationService.Factory to a Dagger graph. It pulls six dependencies from
 * providers and hands them to the provideCentreInformationServiceFactory method of
 * CentreInformationServiceModule. The constructor and create only store the module and the
 * providers, and nothing is resolved until get is called. Each get call asks every provider again
 * and calls the module method again, so this class keeps no result between calls. The static
 * provide method makes the actual module call and rejects a null result, and get is a thin wrapper
 * over it.
 */
package renlabex.data.service.centre;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;

import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;
import renlabex.data.service.feature.routines.state.CentreCollectionStateService;
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService;

public final class CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory implements Factory<CentreInformationService.Factory> {
  /**
   * The module whose method builds the result. It is stored as given, so a null module only fails,
   * with a NullPointerException, at the first get call.
   */
  private final CentreInformationServiceModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Observable<Unit>> significantTimeChangeObservableProvider;

  private final Provider<RoutinesConfigurationManagementService.Factory> routineManagementServiceFactoryProvider;

  private final Provider<RoutinesCollectionManagementService.Factory> collectionManagementServiceFactoryProvider;

  private final Provider<CentreCollectionStateService.Factory> collectionStateServiceFactoryProvider;

  /**
   * Stores the providers without calling them. Building this object therefore has no effect on the
   * dependencies and cannot fail because one of them is not ready yet.
   */
  public CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory(
      CentreInformationServiceModule module, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<RoutinesConfigurationManagementService.Factory> routineManagementServiceFactoryProvider,
      Provider<RoutinesCollectionManagementService.Factory> collectionManagementServiceFactoryProvider,
      Provider<CentreCollectionStateService.Factory> collectionStateServiceFactoryProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.significantTimeChangeObservableProvider = significantTimeChangeObservableProvider;
    this.routineManagementServiceFactoryProvider = routineManagementServiceFactoryProvider;
    this.collectionManagementServiceFactoryProvider = collectionManagementServiceFactoryProvider;
    this.collectionStateServiceFactoryProvider = collectionStateServiceFactoryProvider;
  }

  @Override
  public CentreInformationService.Factory get() {
    // Providers are resolved left to right in the module method's parameter order: scheduler,
    // lifecycle events, time changes, then the three factory providers. If one provider throws,
    // the providers after it are never asked.
    return provideCentreInformationServiceFactory(module, backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get(), significantTimeChangeObservableProvider.get(), routineManagementServiceFactoryProvider.get(), collectionManagementServiceFactoryProvider.get(), collectionStateServiceFactoryProvider.get());
  }

  /**
   * Static creation path equal to the constructor, with no added checks or caching.
   */
  public static CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory create(
      CentreInformationServiceModule module, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<RoutinesConfigurationManagementService.Factory> routineManagementServiceFactoryProvider,
      Provider<RoutinesCollectionManagementService.Factory> collectionManagementServiceFactoryProvider,
      Provider<CentreCollectionStateService.Factory> collectionStateServiceFactoryProvider) {
    return new CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory(module, backgroundSchedulerProvider, processLifecycleObservableProvider, significantTimeChangeObservableProvider, routineManagementServiceFactoryProvider, collectionManagementServiceFactoryProvider, collectionStateServiceFactoryProvider);
  }

  /**
   * Can be called directly with dependencies that are already built, and the same null check still
   * applies without going through providers.
   */
  public static CentreInformationService.Factory provideCentreInformationServiceFactory(
      CentreInformationServiceModule module, Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable,
      Observable<Unit> significantTimeChangeObservable,
      RoutinesConfigurationManagementService.Factory routineManagementServiceFactory,
      RoutinesCollectionManagementService.Factory collectionManagementServiceFactory,
      CentreCollectionStateService.Factory collectionStateServiceFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null here.
    return Preconditions.checkNotNullFromProvides(module.provideCentreInformationServiceFactory(backgroundScheduler, processLifecycleObservable, significantTimeChangeObservable, routineManagementServiceFactory, collectionManagementServiceFactory, collectionStateServiceFactory));
  }
}

/*
 * Supplies a CentreInformationService.Factory to Dagger by taking one value from each of six
 * providers and passing them, with the module instance, to the module's
 * provideCentreInformationServiceFactory method. create and the constructor only store the
 * providers. get() resolves all six and then calls the static
 * provideCentreInformationServiceFactory, which makes the module call and checks the result for
 * null. The factory keeps no result, so each get() calls the module method again with freshly
 * resolved arguments.
 */
package com.renlabex.education.android.data.service.centre;

import androidx.lifecycle.Lifecycle;

import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;
import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateService;
import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import kotlin.Unit;

public final class CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory
    implements Factory<CentreInformationService.Factory> {
  /**
   * Module whose method builds the result; it is stored as given and used on every get().
   */
  private final CentreInformationServiceModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Provider for the stream of process lifecycle events, which is passed to the module unchanged.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  /**
   * Provider for the Observable<Unit> passed as the significant-time-change argument; it is
   * resolved anew on each get().
   */
  private final Provider<Observable<Unit>> significantTimeChangeObservableProvider;

  /**
   * Provider for the routines-configuration factory that the module receives as
   * routineManagementServiceFactory.
   */
  private final Provider<RoutinesConfigurationManagementService.Factory>
      routineManagementServiceFactoryProvider;

  private final Provider<RoutinesCollectionManagementService.Factory>
      collectionManagementServiceFactoryProvider;

  private final Provider<CentreCollectionStateService.Factory> collectionStateServiceFactoryProvider;

  /**
   * Stores references only and calls no provider, so no dependency is built until get() runs.
   */
  public CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory(
      CentreInformationServiceModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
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
    // Java evaluates the arguments left to right, so the providers are asked in declared order,
    // starting with the scheduler; if one throws, the later ones are not resolved and the
    // exception leaves get().
    return provideCentreInformationServiceFactory(
        module,
        backgroundSchedulerProvider.get(),
        processLifecycleObservableProvider.get(),
        significantTimeChangeObservableProvider.get(),
        routineManagementServiceFactoryProvider.get(),
        collectionManagementServiceFactoryProvider.get(),
        collectionStateServiceFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it takes the same seven arguments in the same order and
   * returns a new instance each time.
   */
  public static CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory create(
      CentreInformationServiceModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<RoutinesConfigurationManagementService.Factory> routineManagementServiceFactoryProvider,
      Provider<RoutinesCollectionManagementService.Factory> collectionManagementServiceFactoryProvider,
      Provider<CentreCollectionStateService.Factory> collectionStateServiceFactoryProvider) {
    return new CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory(
        module,
        backgroundSchedulerProvider,
        processLifecycleObservableProvider,
        significantTimeChangeObservableProvider,
        routineManagementServiceFactoryProvider,
        collectionManagementServiceFactoryProvider,
        collectionStateServiceFactoryProvider);
  }

  /**
   * Usable without a factory instance when the arguments are already resolved; get() goes through
   * this method so both paths share one null check.
   */
  public static CentreInformationService.Factory provideCentreInformationServiceFactory(
      CentreInformationServiceModule instance,
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable,
      Observable<Unit> significantTimeChangeObservable,
      RoutinesConfigurationManagementService.Factory routineManagementServiceFactory,
      RoutinesCollectionManagementService.Factory collectionManagementServiceFactory,
      CentreCollectionStateService.Factory collectionStateServiceFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches an injection site; a non-null value is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreInformationServiceFactory(backgroundScheduler, processLifecycleObservable, significantTimeChangeObservable, routineManagementServiceFactory, collectionManagementServiceFactory, collectionStateServiceFactory));
  }
}

/*
 * Supplies a RoutinesConfigurationManagementService.Factory built by RoutinesServiceModule from an
 * Observable of Lifecycle events and a background scheduler. The constructor and create only store
 * references. get() resolves both providers and forwards the values to the static
 * provideRoutinesConfigurationManagementServiceFactory, which calls the module and throws
 * NullPointerException if the module returns null. Unlike the classroom provider class in this
 * package, it needs no session service.
 */
package renlabex.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;

public final class RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory implements Factory<RoutinesConfigurationManagementService.Factory> {
  private final RoutinesServiceModule module;

  /**
   * Has the same Observable<Lifecycle.Event> type that the centre-routines provider class in this
   * package depends on; this class only passes it through and never subscribes.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory(
      RoutinesServiceModule module,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesConfigurationManagementService.Factory get() {
    return provideRoutinesConfigurationManagementServiceFactory(module, processLifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory create(
      RoutinesServiceModule module,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory(module, processLifecycleObservableProvider, backgroundSchedulerProvider);
  }

  public static RoutinesConfigurationManagementService.Factory provideRoutinesConfigurationManagementServiceFactory(
      RoutinesServiceModule instance,
      Observable<Lifecycle.Event> processLifecycleObservable, Scheduler backgroundScheduler) {
    // The module's non-null result is returned as is; a null one fails here rather than later at
    // the point of use.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesConfigurationManagementServiceFactory(processLifecycleObservable, backgroundScheduler));
  }
}

/*
 * Builds RoutinesConfigurationManagementService.Factory from an Observable of process
 * Lifecycle.Event values and a background scheduler. Unlike the other bindings in this package, it
 * takes no session service. get() pulls both values from their providers at call time and hands
 * them, with the stored module, to the static provide method, which calls the module and rejects a
 * null result.
 */
package com.renlabex.education.android.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory implements Factory<RoutinesConfigurationManagementService.Factory> {
  private final RoutinesServiceModule module;

  /**
   * Only the Observable is obtained from this provider, and this class never subscribes to it.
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
    // The observable is fetched before the scheduler. With no caching here, each call repeats both
    // lookups and the module call.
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
    // A null from the module surfaces as a NullPointerException rather than as a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesConfigurationManagementServiceFactory(processLifecycleObservable, backgroundScheduler));
  }
}

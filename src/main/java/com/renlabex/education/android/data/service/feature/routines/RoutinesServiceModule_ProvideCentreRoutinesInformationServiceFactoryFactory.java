/*
 * Produces CentreRoutinesInformationService.Factory from Gson, an Observable of process
 * Lifecycle.Event values and a background scheduler. get() resolves the three providers at call
 * time, in that order, and passes them with the stored module to the static provide method. That
 * method calls the module and throws on a null result. The product is the input that the
 * ActiveSessionCentreRoutinesInformationService factory binding in this package consumes.
 */
package com.renlabex.education.android.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory implements Factory<CentreRoutinesInformationService.Factory> {
  private final RoutinesServiceModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Calling get() on this provider only obtains the Observable, and nothing in this class
   * subscribes to it.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory(
      RoutinesServiceModule module, Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CentreRoutinesInformationService.Factory get() {
    // Each call asks all three providers again and calls the module again, so results are not
    // shared across calls by this class.
    return provideCentreRoutinesInformationServiceFactory(module, gsonProvider.get(), processLifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory create(
      RoutinesServiceModule module, Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory(module, gsonProvider, processLifecycleObservableProvider, backgroundSchedulerProvider);
  }

  public static CentreRoutinesInformationService.Factory provideCentreRoutinesInformationServiceFactory(
      RoutinesServiceModule instance, Gson gson,
      Observable<Lifecycle.Event> processLifecycleObservable, Scheduler backgroundScheduler) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreRoutinesInformationServiceFactory(gson, processLifecycleObservable, backgroundScheduler));
  }
}

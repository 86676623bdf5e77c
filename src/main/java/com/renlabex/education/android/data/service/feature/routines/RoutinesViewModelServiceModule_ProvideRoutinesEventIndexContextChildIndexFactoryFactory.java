/*
 * Supplies a second RoutinesEventIndexService.Factory binding, built by
 * RoutinesViewModelServiceModule.provideRoutinesEventIndexContextChildIndexFactory. Its inputs are
 * a session service, a Gson instance, an observable of process Lifecycle events and a background
 * scheduler. The four dependencies sit behind providers and are resolved only inside get. get then
 * routes them through the static provide method to the module, which guards against a null result.
 */
package com.renlabex.education.android.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory implements Factory<RoutinesEventIndexService.Factory> {
  private final RoutinesViewModelServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stream of Lifecycle.Event values handed to the module as it is; this class neither subscribes
   * to it nor disposes of it.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory(
      RoutinesViewModelServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.gsonProvider = gsonProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesEventIndexService.Factory get() {
    // Arguments are resolved left to right in this order: session, Gson, lifecycle stream,
    // scheduler. They must line up with the module method's parameter list, which the static
    // method mirrors.
    return provideRoutinesEventIndexContextChildIndexFactory(module, sessionServiceProvider.get(), gsonProvider.get(), processLifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory create(
      RoutinesViewModelServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory(module, sessionServiceProvider, gsonProvider, processLifecycleObservableProvider, backgroundSchedulerProvider);
  }

  /**
   * Can be used without an instance, for example by a caller that already holds the four values;
   * it calls the module directly and applies the same non-null check as get.
   */
  public static RoutinesEventIndexService.Factory provideRoutinesEventIndexContextChildIndexFactory(
      RoutinesViewModelServiceModule module, SessionService sessionService, Gson gson,
      Observable<Lifecycle.Event> processLifecycleObservable, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventIndexContextChildIndexFactory(sessionService, gson, processLifecycleObservable, backgroundScheduler));
  }
}

/*
 * Supplies the second RoutinesEventIndexService.Factory in this package, this one through
 * RoutinesViewModelServiceModule.provideRoutinesEventIndexContextChildIndexFactory. Its inputs are
 * a session service, a Gson instance, an observable of process Lifecycle.Event values and a
 * background scheduler. Each get() resolves these four providers in order, then calls the module
 * through the static provide method, which rejects a null result. Nothing is cached between calls.
 */
package renlabex.data.service.feature.routines;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;
import renlabex.data.session.SessionService;

public final class RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory implements Factory<RoutinesEventIndexService.Factory> {
  private final RoutinesViewModelServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Yields an Observable of androidx Lifecycle events that is passed straight to the module.
   * Whether it is subscribed, and when, is decided by the module's code, not here.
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
    // The order is session, Gson, lifecycle observable, then scheduler, matching the module
    // method. All four providers are queried again on each call.
    return provideRoutinesEventIndexContextChildIndexFactory(module, sessionServiceProvider.get(), gsonProvider.get(), processLifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Only builds the wrapper. Provider values are not touched until get().
   */
  public static RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory create(
      RoutinesViewModelServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildIndexFactoryFactory(module, sessionServiceProvider, gsonProvider, processLifecycleObservableProvider, backgroundSchedulerProvider);
  }

  /**
   * Lets callers holding already-resolved values skip the provider wrapper. The module is passed
   * in as instance.
   */
  public static RoutinesEventIndexService.Factory provideRoutinesEventIndexContextChildIndexFactory(
      RoutinesViewModelServiceModule instance, SessionService sessionService, Gson gson,
      Observable<Lifecycle.Event> processLifecycleObservable, Scheduler backgroundScheduler) {
    // A null from the module becomes a NullPointerException here, so consumers of this factory can
    // assume a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventIndexContextChildIndexFactory(sessionService, gson, processLifecycleObservable, backgroundScheduler));
  }
}

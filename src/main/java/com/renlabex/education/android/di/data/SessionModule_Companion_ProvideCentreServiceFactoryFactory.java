/*
 * Dagger Factory for CentreService.Factory, which needs a background Scheduler and an Observable
 * of process Lifecycle.Event values. Both come from Providers that are resolved in get() and
 * passed to SessionModule.Companion_2.
 */
package com.renlabex.education.android.di.data;

import androidx.lifecycle.Lifecycle;

import com.renlabex.education.android.data.service.centre.CentreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideCentreServiceFactoryFactory implements Factory<CentreService.Factory> {
  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Typed as an RxJava Observable of AndroidX lifecycle events, so the module receives a stream of
   * events rather than a single current state.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  public SessionModule_Companion_ProvideCentreServiceFactoryFactory(
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public CentreService.Factory get() {
    // The Scheduler is resolved before the lifecycle stream because Java evaluates arguments left
    // to right. If the first get() throws, the second Provider is never asked.
    return provideCentreServiceFactory(backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get());
  }

  public static SessionModule_Companion_ProvideCentreServiceFactoryFactory create(
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new SessionModule_Companion_ProvideCentreServiceFactoryFactory(backgroundSchedulerProvider, processLifecycleObservableProvider);
  }

  /**
   * Static form for values that are already resolved. A null module result is turned into a
   * NullPointerException here instead of being returned.
   */
  public static CentreService.Factory provideCentreServiceFactory(
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideCentreServiceFactory(backgroundScheduler, processLifecycleObservable));
  }
}

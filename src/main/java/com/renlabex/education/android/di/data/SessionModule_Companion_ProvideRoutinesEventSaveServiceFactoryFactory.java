/*
 * Supplies a RoutinesEventSaveService.Factory from a Gson instance and a background Scheduler.
 * get() asks each provider for a value and forwards both through the static provide method to
 * SessionModule.Companion, where a null result is rejected with an exception. No result is cached,
 * so each get() call runs the module method again.
 */
package com.renlabex.education.android.di.data;

import com.google.gson.Gson;
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory implements Factory<RoutinesEventSaveService.Factory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesEventSaveService.Factory get() {
    return provideRoutinesEventSaveServiceFactory(gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory(gsonProvider, backgroundSchedulerProvider);
  }

  /**
   * Usable without providers when both values are already at hand. The null check still applies,
   * so the caller never receives a null factory.
   */
  public static RoutinesEventSaveService.Factory provideRoutinesEventSaveServiceFactory(
      Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideRoutinesEventSaveServiceFactory(gson, backgroundScheduler));
  }
}

/*
 * Supplies a RoutinesEventSaveService.Factory by taking a Gson and a background Scheduler from
 * their providers and passing them to SessionModule.Companion. get() resolves both dependencies
 * again on every call, so nothing is cached here. The static create() and provide methods let
 * callers build the factory or get the value without an existing instance.
 */
package renlabex.di.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService;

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
    // Java evaluates arguments left to right, so the Gson provider is asked before the scheduler
    // provider.
    return provideRoutinesEventSaveServiceFactory(gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory create(
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideRoutinesEventSaveServiceFactoryFactory(gsonProvider, backgroundSchedulerProvider);
  }

  public static RoutinesEventSaveService.Factory provideRoutinesEventSaveServiceFactory(Gson gson,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never get null.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideRoutinesEventSaveServiceFactory(gson, backgroundScheduler));
  }
}

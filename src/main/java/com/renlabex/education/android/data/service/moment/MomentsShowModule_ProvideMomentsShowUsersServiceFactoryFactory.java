/*
 * Supplies a MomentsShowUsersService.Factory by passing a SessionService and a background
 * Scheduler to MomentsShowModule.provideMomentsShowUsersServiceFactory. get() reads both providers
 * and hands the values to the static method, which calls the module. A null result from the module
 * becomes a NullPointerException.
 */
package com.renlabex.education.android.data.service.moment;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory implements Factory<MomentsShowUsersService.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // Only keeps references; the providers are first called from get(), not here.
  public MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowUsersService.Factory get() {
    // The session provider is read before the scheduler provider, and the module is asked again on
    // each call.
    return provideMomentsShowUsersServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  // Lets code that already has both values get the result without wrapping them in providers.
  public static MomentsShowUsersService.Factory provideMomentsShowUsersServiceFactory(
      MomentsShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowUsersServiceFactory(sessionService, backgroundScheduler));
  }
}

/*
 * Supplies the OnboardingCheckpointService, built from the SessionService and a background
 * Scheduler. get() resolves both providers on each call and routes them through
 * provideOnboardingCheckpointService. That method delegates to SessionModule.Companion and turns a
 * null return into an exception. This class yields the service itself rather than a factory for
 * it. It holds no instance, so any single-instance behaviour must come from how the graph wraps
 * this factory.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory implements Factory<OnboardingCheckpointService> {
  /**
   * The SessionService is fetched again on each get(). Whether that is one shared instance depends
   * on the provider passed in.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory(
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public OnboardingCheckpointService get() {
    return provideOnboardingCheckpointService(sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory create(
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory(sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static OnboardingCheckpointService provideOnboardingCheckpointService(
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideOnboardingCheckpointService(sessionService, backgroundScheduler));
  }
}

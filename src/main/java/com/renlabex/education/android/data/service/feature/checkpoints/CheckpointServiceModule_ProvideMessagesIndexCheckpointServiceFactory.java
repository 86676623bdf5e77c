/*
 * Builds a MessagesIndexCheckpointService from three inputs, the session service, the onboarding
 * checkpoint service and a background scheduler, each drawn from its own provider. The constructor
 * and create only store the module and the providers, so no dependency is resolved until get()
 * runs. get() then hands the three values to the static provideMessagesIndexCheckpointService,
 * which calls the module's method of the same name and rejects a null result.
 */
package com.renlabex.education.android.data.service.feature.checkpoints;

import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory implements Factory<MessagesIndexCheckpointService> {
  private final CheckpointServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.onboardingCheckpointServiceProvider = onboardingCheckpointServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the session provider is asked first, then the
   * onboarding provider, then the scheduler provider; if one throws, the later providers are not
   * called. Each call reaches the module again.
   */
  @Override
  public MessagesIndexCheckpointService get() {
    return provideMessagesIndexCheckpointService(module, sessionServiceProvider.get(), onboardingCheckpointServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory create(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory(module, sessionServiceProvider, onboardingCheckpointServiceProvider, backgroundSchedulerProvider);
  }

  public static MessagesIndexCheckpointService provideMessagesIndexCheckpointService(
      CheckpointServiceModule module, SessionService sessionService,
      OnboardingCheckpointService onboardingCheckpointService, Scheduler backgroundScheduler) {
    // If the module returns null, Preconditions throws a NullPointerException, so callers of get()
    // never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideMessagesIndexCheckpointService(sessionService, onboardingCheckpointService, backgroundScheduler));
  }
}

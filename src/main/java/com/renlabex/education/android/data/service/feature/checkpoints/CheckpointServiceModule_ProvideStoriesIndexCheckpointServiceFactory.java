/*
 * Produces a StoriesPreviewIndexCheckpointService.Factory, not the service itself, from the
 * session service, the onboarding checkpoint service and a background scheduler. get() pulls one
 * value from each provider and passes them to the static provideStoriesIndexCheckpointService,
 * which forwards to the module's method of that name and checks the result for null. Because the
 * output is a factory object, the three dependencies are resolved once per get() call and handed
 * to it, and whatever it builds later is outside this class.
 */
package com.renlabex.education.android.data.service.feature.checkpoints;

import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory implements Factory<StoriesPreviewIndexCheckpointService.Factory> {
  private final CheckpointServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.onboardingCheckpointServiceProvider = onboardingCheckpointServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  /**
   * Every call resolves all three providers, in argument order, and asks the module for a new
   * factory object; reuse, if any, comes from the providers or the module.
   */
  @Override
  public StoriesPreviewIndexCheckpointService.Factory get() {
    return provideStoriesIndexCheckpointService(module, sessionServiceProvider.get(), onboardingCheckpointServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory create(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory(module, sessionServiceProvider, onboardingCheckpointServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesPreviewIndexCheckpointService.Factory provideStoriesIndexCheckpointService(
      CheckpointServiceModule module, SessionService sessionService,
      OnboardingCheckpointService onboardingCheckpointService, Scheduler backgroundScheduler) {
    // The module receives the already resolved instances; a null return makes Preconditions throw
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideStoriesIndexCheckpointService(sessionService, onboardingCheckpointService, backgroundScheduler));
  }
}

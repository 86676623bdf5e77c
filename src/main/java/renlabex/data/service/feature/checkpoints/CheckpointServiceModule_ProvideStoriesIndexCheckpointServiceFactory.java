/*
 * Supplies a StoriesPreviewIndexCheckpointService.Factory, built by CheckpointServiceModule from a
 * SessionService, an OnboardingCheckpointService and a background Scheduler. Although the method
 * is named provideStoriesIndexCheckpointService, the value produced is a factory type, so
 * injection sites receive a factory and not a service instance. get resolves the three providers
 * and hands them to the static method, which invokes the module and rejects a null result. The
 * inputs match those of the messages checkpoint factory; only the module method and the result
 * type differ.
 */
package renlabex.data.service.feature.checkpoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService;
import renlabex.data.service.user.preferences.OnboardingCheckpointService;
import renlabex.data.session.SessionService;

public final class CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory implements Factory<StoriesPreviewIndexCheckpointService.Factory> {
  /**
   * All calls go through this one module instance, captured at construction.
   */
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

  @Override
  public StoriesPreviewIndexCheckpointService.Factory get() {
    // Each call re-queries the session, onboarding checkpoint and scheduler providers in that
    // order, so this class keeps no cached result between calls.
    return provideStoriesIndexCheckpointService(module, sessionServiceProvider.get(), onboardingCheckpointServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory create(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Only wraps the arguments; no provider is invoked until get.
    return new CheckpointServiceModule_ProvideStoriesIndexCheckpointServiceFactory(module, sessionServiceProvider, onboardingCheckpointServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesPreviewIndexCheckpointService.Factory provideStoriesIndexCheckpointService(
      CheckpointServiceModule instance, SessionService sessionService,
      OnboardingCheckpointService onboardingCheckpointService, Scheduler backgroundScheduler) {
    // A null returned by the module leads to a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesIndexCheckpointService(sessionService, onboardingCheckpointService, backgroundScheduler));
  }
}

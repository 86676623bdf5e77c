/*
 * Builds a MessagesIndexCheckpointService by collecting a SessionService, an
 * OnboardingCheckpointService and a background Scheduler and passing them to
 * CheckpointServiceModule. The constructor and create only keep the module and the three
 * providers, so dependencies are resolved lazily inside get. get delegates to the static
 * provideMessagesIndexCheckpointService, which is where the module is called and where a null
 * return becomes an exception. The same module and the same three inputs also feed the stories
 * checkpoint factory.
 */
package renlabex.data.service.feature.checkpoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService;
import renlabex.data.service.user.preferences.OnboardingCheckpointService;
import renlabex.data.session.SessionService;

public final class CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory implements Factory<MessagesIndexCheckpointService> {
  /**
   * Shared by every get call on this factory; the module method decides whether each call yields a
   * new service.
   */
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

  @Override
  public MessagesIndexCheckpointService get() {
    // All three providers are asked on each call, in the order session, onboarding checkpoint,
    // scheduler, and their results go positionally into the module method.
    return provideMessagesIndexCheckpointService(module, sessionServiceProvider.get(), onboardingCheckpointServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory create(
      CheckpointServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<OnboardingCheckpointService> onboardingCheckpointServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Equivalent to calling the constructor directly, and it likewise leaves every provider
    // untouched until get.
    return new CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory(module, sessionServiceProvider, onboardingCheckpointServiceProvider, backgroundSchedulerProvider);
  }

  public static MessagesIndexCheckpointService provideMessagesIndexCheckpointService(
      CheckpointServiceModule instance, SessionService sessionService,
      OnboardingCheckpointService onboardingCheckpointService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides raises a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesIndexCheckpointService(sessionService, onboardingCheckpointService, backgroundScheduler));
  }
}

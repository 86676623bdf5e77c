/*
 * Supplies the OnboardingCheckpointService itself rather than a factory, built from the
 * SessionService and a background Scheduler. get() resolves both providers and passes them to
 * SessionModule.Companion.provideOnboardingCheckpointService, and the result must be non-null.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.user.preferences.OnboardingCheckpointService;
import renlabex.data.session.SessionService;

public final class SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory implements Factory<OnboardingCheckpointService> {
  /**
   * Depends on SessionService directly, so each get() requires that service to be resolvable at
   * that moment and not only when some later factory call runs.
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
    // The session service is resolved before the scheduler; each call builds through the module
    // again because nothing is stored here.
    return provideOnboardingCheckpointService(sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory create(
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory(sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static OnboardingCheckpointService provideOnboardingCheckpointService(
      SessionService sessionService, Scheduler backgroundScheduler) {
    // A null return from the module method becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideOnboardingCheckpointService(sessionService, backgroundScheduler));
  }
}

/*
 * Builds a LoginService on request by taking a SessionService, an UnauthedApi and a background
 * Scheduler from their providers and passing them to LoginServiceModule. The constructor and
 * create only store the module and the providers. Each get call resolves all three providers again
 * and calls the module again.
 */
package renlabex.data.service.feature.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.api.util.UnauthedApi;
import renlabex.data.session.SessionService;

public final class LoginServiceModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final LoginServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UnauthedApi> unauthedApiProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only stores references and calls no provider, so the dependencies do not have to be available
   * when this object is built.
   */
  public LoginServiceModule_ProvideLoginServiceFactory(
      LoginServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.unauthedApiProvider = unauthedApiProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public LoginService get() {
    // Java evaluates arguments left to right, so the session service is resolved first and the
    // scheduler last. If a provider throws, the module is never called.
    return provideLoginService(
        module,
        sessionServiceProvider.get(),
        unauthedApiProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static LoginServiceModule_ProvideLoginServiceFactory create(
      LoginServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UnauthedApi> unauthedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new LoginServiceModule_ProvideLoginServiceFactory(
        module,
        sessionServiceProvider,
        unauthedApiProvider,
        backgroundSchedulerProvider);
  }

  public static LoginService provideLoginService(
      LoginServiceModule instance,
      SessionService sessionService,
      UnauthedApi unauthedApi,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException if the module returns null, so this method never returns a null
    // LoginService.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoginService(sessionService, unauthedApi, backgroundScheduler));
  }
}

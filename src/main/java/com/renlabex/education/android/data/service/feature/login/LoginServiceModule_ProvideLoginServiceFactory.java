/*
 * Produces a LoginService by combining a session service, an UnauthedApi and a background
 * scheduler through LoginServiceModule. Callers either hold the factory and call get, which
 * resolves the three providers on each call, or call the static provideLoginService directly with
 * values they already have. Both paths end in the same non-null check.
 */
package com.renlabex.education.android.data.service.feature.login;

import com.renlabex.common.android.data.api.util.UnauthedApi;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class LoginServiceModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final LoginServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UnauthedApi> unauthedApiProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public LoginServiceModule_ProvideLoginServiceFactory(LoginServiceModule module,
      Provider<SessionService> sessionServiceProvider, Provider<UnauthedApi> unauthedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.unauthedApiProvider = unauthedApiProvider;
    // Providers are stored without a check, so a null one only shows up as a NullPointerException
    // on the first get.
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public LoginService get() {
    // Java evaluates arguments left to right, so the session service provider is asked before the
    // unauthenticated API and the scheduler.
    return provideLoginService(module, sessionServiceProvider.get(), unauthedApiProvider.get(), backgroundSchedulerProvider.get());
  }

  public static LoginServiceModule_ProvideLoginServiceFactory create(LoginServiceModule module,
      Provider<SessionService> sessionServiceProvider, Provider<UnauthedApi> unauthedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new LoginServiceModule_ProvideLoginServiceFactory(module, sessionServiceProvider, unauthedApiProvider, backgroundSchedulerProvider);
  }

  public static LoginService provideLoginService(LoginServiceModule instance,
      SessionService sessionService, UnauthedApi unauthedApi, Scheduler backgroundScheduler) {
    // A null result from the module's provideLoginService becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(sessionService, unauthedApi, backgroundScheduler));
  }
}

/*
 * Dagger Factory that produces an AuthenticationService.Factory from an UnauthedApi. On each get()
 * it resolves the API from the held Provider and hands it to SessionModule.Companion_2.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.api.util.UnauthedApi;
import com.renlabex.common.android.data.authentication.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory implements Factory<AuthenticationService.Factory> {
  private final Provider<UnauthedApi> unauthedApiProvider;

  public SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory(
      Provider<UnauthedApi> unauthedApiProvider) {
    this.unauthedApiProvider = unauthedApiProvider;
  }

  @Override
  public AuthenticationService.Factory get() {
    // Resolves the API at call time and caches nothing, so every call reaches the module method
    // again.
    return provideAuthenticationServiceFactory(unauthedApiProvider.get());
  }

  public static SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory create(
      Provider<UnauthedApi> unauthedApiProvider) {
    return new SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory(unauthedApiProvider);
  }

  /**
   * Static route that skips the Provider. checkNotNullFromProvides throws NullPointerException if
   * the module returns null.
   */
  public static AuthenticationService.Factory provideAuthenticationServiceFactory(
      UnauthedApi unauthedApi) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion_2.provideAuthenticationServiceFactory(unauthedApi));
  }
}

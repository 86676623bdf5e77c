/*
 * Supplies an AuthenticationService.Factory built from an UnauthedApi. The provider method is
 * static on SessionModule.Companion, so the factory holds no module instance, only the provider
 * for its single dependency. The UnauthedApi is resolved at each get(), then passed to the
 * companion method.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.api.util.UnauthedApi;
import renlabex.data.authentication.AuthenticationService;

public final class SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory implements Factory<AuthenticationService.Factory> {
  /**
   * This is the factory's only state. It is queried on every get(), so each resulting
   * AuthenticationService.Factory receives whatever UnauthedApi the provider returns at that
   * moment.
   */
  private final Provider<UnauthedApi> unauthedApiProvider;

  public SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory(
      Provider<UnauthedApi> unauthedApiProvider) {
    this.unauthedApiProvider = unauthedApiProvider;
  }

  @Override
  public AuthenticationService.Factory get() {
    return provideAuthenticationServiceFactory(unauthedApiProvider.get());
  }

  public static SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory create(
      Provider<UnauthedApi> unauthedApiProvider) {
    return new SessionModule_Companion_ProvideAuthenticationServiceFactoryFactory(unauthedApiProvider);
  }

  public static AuthenticationService.Factory provideAuthenticationServiceFactory(
      UnauthedApi unauthedApi) {
    // The companion is called statically, with no module object. A null result throws rather than
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideAuthenticationServiceFactory(unauthedApi));
  }
}

/*
 * Supplies the AuthenticationService that NetworkModule builds from a
 * KioskTransientAuthInterceptor. get() obtains the interceptor from its provider and passes it,
 * with the module, to the static helper. The helper calls provideAuthenticationService and turns a
 * null result into a NullPointerException. The interceptor type is also what the module's
 * provideKioskTransientAuthInterceptor method produces from a SessionService.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.authentication.AuthenticationService;
import renlabex.data.authentication.KioskTransientAuthInterceptor;

public final class NetworkModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final NetworkModule module;

  private final Provider<KioskTransientAuthInterceptor> kioskTransientAuthInterceptorProvider;

  public NetworkModule_ProvideAuthenticationServiceFactory(
      NetworkModule module,
      Provider<KioskTransientAuthInterceptor> kioskTransientAuthInterceptorProvider) {
    this.module = module;
    this.kioskTransientAuthInterceptorProvider = kioskTransientAuthInterceptorProvider;
  }

  @Override
  public AuthenticationService get() {
    // The interceptor is resolved before the module method runs, so a failure while obtaining it
    // surfaces here and no service is created.
    return
        provideAuthenticationService(
            module, kioskTransientAuthInterceptorProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationServiceFactory create(
      NetworkModule module,
      Provider<KioskTransientAuthInterceptor> kioskTransientAuthInterceptorProvider) {
    return new NetworkModule_ProvideAuthenticationServiceFactory(
        module, kioskTransientAuthInterceptorProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideAuthenticationService}.
   */
  public static AuthenticationService provideAuthenticationService(
      NetworkModule instance,
      KioskTransientAuthInterceptor kioskTransientAuthInterceptor) {
    // The module method receives the interceptor exactly as the provider returned it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAuthenticationService(kioskTransientAuthInterceptor));
  }
}

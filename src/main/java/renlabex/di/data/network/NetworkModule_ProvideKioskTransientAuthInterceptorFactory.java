/*
 * Supplies the KioskTransientAuthInterceptor that NetworkModule builds around a SessionService.
 * get() resolves the session service and hands it, with the module, to the static helper. The
 * helper calls provideKioskTransientAuthInterceptor and throws on a null result. The interceptor
 * it yields is the type the AuthenticationService factory in this package takes.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.authentication.KioskTransientAuthInterceptor;
import renlabex.data.session.SessionService;

public final class NetworkModule_ProvideKioskTransientAuthInterceptorFactory implements Factory<KioskTransientAuthInterceptor> {
  private final NetworkModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public NetworkModule_ProvideKioskTransientAuthInterceptorFactory(
      NetworkModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public KioskTransientAuthInterceptor get() {
    // The SessionService is requested on each call before the module method runs, so a failure to
    // obtain it means no interceptor is built.
    return provideKioskTransientAuthInterceptor(module, sessionServiceProvider.get());
  }

  public static NetworkModule_ProvideKioskTransientAuthInterceptorFactory create(
      NetworkModule module, Provider<SessionService> sessionServiceProvider) {
    return new NetworkModule_ProvideKioskTransientAuthInterceptorFactory(
        module, sessionServiceProvider);
  }

  /** Proxies {@link NetworkModule#provideKioskTransientAuthInterceptor}. */
  public static KioskTransientAuthInterceptor provideKioskTransientAuthInterceptor(
      NetworkModule instance, SessionService sessionService) {
    // Only null is rejected; the module's interceptor is otherwise returned as is.
    return Preconditions.checkNotNullFromProvides(
        instance.provideKioskTransientAuthInterceptor(sessionService));
  }
}

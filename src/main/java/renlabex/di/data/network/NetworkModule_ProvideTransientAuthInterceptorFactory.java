/*
 * Supplies a TransientAuthInterceptor to the Dagger graph by taking a SessionService from its
 * provider and passing it to the module's provideTransientAuthInterceptor method. get() resolves
 * the session service again on every call and delegates to the static helper, which callers
 * already holding a SessionService can also use directly.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.authentication.TransientAuthInterceptor;
import renlabex.data.session.SessionService;

public final class NetworkModule_ProvideTransientAuthInterceptorFactory implements Factory<TransientAuthInterceptor> {
  private final NetworkModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public NetworkModule_ProvideTransientAuthInterceptorFactory(NetworkModule module,
      Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public TransientAuthInterceptor get() {
    return provideTransientAuthInterceptor(module, sessionServiceProvider.get());
  }

  public static NetworkModule_ProvideTransientAuthInterceptorFactory create(NetworkModule module,
      Provider<SessionService> sessionServiceProvider) {
    return new NetworkModule_ProvideTransientAuthInterceptorFactory(module, sessionServiceProvider);
  }

  public static TransientAuthInterceptor provideTransientAuthInterceptor(NetworkModule instance,
      SessionService sessionService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null interceptor is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideTransientAuthInterceptor(sessionService));
  }
}

/*
 * Creates the TransientAuthInterceptor by resolving a SessionService from its Provider and handing
 * it to NetworkModule.provideTransientAuthInterceptor. The session service is looked up again on
 * each get, so the interceptor is built with whatever instance the provider returns at that
 * moment.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.authentication.TransientAuthInterceptor;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTransientAuthInterceptorFactory
    implements Factory<TransientAuthInterceptor> {
  private final NetworkModule module;

  /**
   * Kept as a Provider so the session service is not resolved when the factory itself is built.
   */
  private final Provider<SessionService> sessionServiceProvider;

  public NetworkModule_ProvideTransientAuthInterceptorFactory(
      NetworkModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public TransientAuthInterceptor get() {
    // The session service must be resolved first, because the module takes it as an argument.
    return provideTransientAuthInterceptor(module, sessionServiceProvider.get());
  }

  public static NetworkModule_ProvideTransientAuthInterceptorFactory create(
      NetworkModule module, Provider<SessionService> sessionServiceProvider) {
    return new NetworkModule_ProvideTransientAuthInterceptorFactory(
        module, sessionServiceProvider);
  }

  public static TransientAuthInterceptor provideTransientAuthInterceptor(
      NetworkModule instance, SessionService sessionService) {
    // Rejects a null interceptor from the module with an exception.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTransientAuthInterceptor(sessionService));
  }
}

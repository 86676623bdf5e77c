/*
 * Exposes the module's provideAcceptsLanguageInterceptor result as an OkHttp Interceptor binding.
 * The instance holds only the module, and the static method performs the call and the null check.
 */
package com.renlabex.common.android.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideAcceptsLanguageInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideAcceptsLanguageInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideAcceptsLanguageInterceptor(module);
  }

  public static NetworkModule_ProvideAcceptsLanguageInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAcceptsLanguageInterceptorFactory(module);
  }

  public static Interceptor provideAcceptsLanguageInterceptor(NetworkModule instance) {
    // A null interceptor fails here with NullPointerException instead of failing later, when the
    // interceptor is used.
    return Preconditions.checkNotNullFromProvides(instance.provideAcceptsLanguageInterceptor());
  }
}

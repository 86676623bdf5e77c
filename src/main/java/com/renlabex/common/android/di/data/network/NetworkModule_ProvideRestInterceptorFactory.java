/*
 * Hands out the OkHttp Interceptor produced by NetworkModule.provideRestInterceptor through
 * Dagger's Factory interface, asking the module again on every get.
 */
package com.renlabex.common.android.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideRestInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideRestInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideRestInterceptor(module);
  }

  public static NetworkModule_ProvideRestInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRestInterceptorFactory(module);
  }

  public static Interceptor provideRestInterceptor(NetworkModule instance) {
    // A null interceptor from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideRestInterceptor());
  }
}

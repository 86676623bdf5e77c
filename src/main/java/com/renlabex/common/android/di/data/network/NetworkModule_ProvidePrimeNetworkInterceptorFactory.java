/*
 * Supplies the set of OkHttp interceptors built by NetworkModule.providePrimeNetworkInterceptor
 * through Dagger's Factory interface. Both get and the static provide method go to the module on
 * every request, and this class keeps no set between calls.
 */
package com.renlabex.common.android.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class NetworkModule_ProvidePrimeNetworkInterceptorFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_ProvidePrimeNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return providePrimeNetworkInterceptor(module);
  }

  public static NetworkModule_ProvidePrimeNetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidePrimeNetworkInterceptorFactory(module);
  }

  public static Set<Interceptor> providePrimeNetworkInterceptor(NetworkModule instance) {
    // A null set from the module is turned into an exception instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providePrimeNetworkInterceptor());
  }
}

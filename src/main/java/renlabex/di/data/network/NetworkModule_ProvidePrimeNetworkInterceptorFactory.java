/*
 * Supplies a whole Set of Interceptor from NetworkModule.providePrimeNetworkInterceptor(), rather
 * than a single interceptor. get() delegates to the static helper, which needs nothing beyond the
 * module and rejects a null set.
 */
package renlabex.di.data.network;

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

  /** Proxies {@link NetworkModule#providePrimeNetworkInterceptor}. */
  public static Set<Interceptor> providePrimeNetworkInterceptor(NetworkModule instance) {
    // An empty set is not null and passes this check; only a null return throws.
    return Preconditions.checkNotNullFromProvides(
        instance.providePrimeNetworkInterceptor());
  }
}

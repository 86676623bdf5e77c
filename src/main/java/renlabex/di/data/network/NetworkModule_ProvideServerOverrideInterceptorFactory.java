/*
 * Dagger factory that yields the interceptor by calling the module's
 * provideServerOverrideInterceptor on every get, with no caching of its own.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Supplies a single Interceptor from the module, with no dependencies.
 */
public final class NetworkModule_ProvideServerOverrideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideServerOverrideInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideServerOverrideInterceptor(module);
  }

  public static NetworkModule_ProvideServerOverrideInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideServerOverrideInterceptorFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideServerOverrideInterceptor()}.
   */
  public static Interceptor provideServerOverrideInterceptor(NetworkModule instance) {
    // Throws NullPointerException if the module method returns null, since a @Provides result may
    // not be null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideServerOverrideInterceptor());
  }
}

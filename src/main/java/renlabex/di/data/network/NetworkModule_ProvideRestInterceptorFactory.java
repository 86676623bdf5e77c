/*
 * Supplies a single Interceptor from NetworkModule.provideRestInterceptor(). get() delegates to
 * the static helper, which has no input other than the module and turns a null result into a
 * NullPointerException.
 */
package renlabex.di.data.network;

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
    // Each call runs the module method again, so this class itself keeps no instance.
    return provideRestInterceptor(module);
  }

  public static NetworkModule_ProvideRestInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRestInterceptorFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideRestInterceptor()}.
   */
  public static Interceptor provideRestInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRestInterceptor());
  }
}

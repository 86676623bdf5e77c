/*
 * Supplies the okhttp3.Cache that NetworkModule creates from an Android Context. get() resolves
 * the Context from its provider and hands it, with the module, to the static helper. The helper
 * calls provideHttpCache and throws if the result is null.
 */
package renlabex.di.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideHttpCacheFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // No caching happens here: every call resolves the Context and calls the module method again.
    return provideHttpCache(module, contextProvider.get());
  }

  public static NetworkModule_ProvideHttpCacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(module, contextProvider);
  }

  /** Proxies {@link NetworkModule#provideHttpCache}. */
  public static Cache provideHttpCache(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideHttpCache(context));
  }
}

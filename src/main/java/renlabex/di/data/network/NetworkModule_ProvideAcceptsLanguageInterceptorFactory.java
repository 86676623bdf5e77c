/*
 * Supplies the OkHttp Interceptor built by the module's provideAcceptsLanguageInterceptor method
 * as a Dagger Factory. get() delegates to the static helper, which calls the module and rejects a
 * null result.
 */
package renlabex.di.data.network;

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
    // A null from the module method becomes a NullPointerException here, so consumers never
    // receive a null interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideAcceptsLanguageInterceptor());
  }
}

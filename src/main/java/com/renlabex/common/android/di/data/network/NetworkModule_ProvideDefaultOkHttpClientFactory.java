/*
 * Supplies the default OkHttpClient binding from NetworkModule and four dependencies: two
 * Interceptor sets, a Dns and a GooglePlayProviderInstaller. Providers for all four are captured
 * at construction. get() resolves them in argument order and passes the values to the static
 * provideDefaultOkHttpClient, which calls the module and rejects a null client.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.api.util.GooglePlayProviderInstaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Two fields share the type Provider<Set<Interceptor>>, so they are told apart only by position.
   * Swapping the constructor arguments would still compile and would silently exchange the two
   * sets.
   */
  private final Provider<Set<Interceptor>> interceptorsProvider;

  private final Provider<Set<Interceptor>> networkInterceptorsProvider;

  private final Provider<Dns> dnsProvider;

  /**
   * Its value is resolved on every get() and passed through to the module like the others, so this
   * dependency is still created whenever a client is provided.
   */
  private final Provider<GooglePlayProviderInstaller> unusedProvider;

  public NetworkModule_ProvideDefaultOkHttpClientFactory(NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider, Provider<Dns> dnsProvider,
      Provider<GooglePlayProviderInstaller> unusedProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.dnsProvider = dnsProvider;
    this.unusedProvider = unusedProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideDefaultOkHttpClient(module, interceptorsProvider.get(), networkInterceptorsProvider.get(), dnsProvider.get(), unusedProvider.get());
  }

  public static NetworkModule_ProvideDefaultOkHttpClientFactory create(NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider, Provider<Dns> dnsProvider,
      Provider<GooglePlayProviderInstaller> unusedProvider) {
    return new NetworkModule_ProvideDefaultOkHttpClientFactory(module, interceptorsProvider, networkInterceptorsProvider, dnsProvider, unusedProvider);
  }

  public static OkHttpClient provideDefaultOkHttpClient(NetworkModule instance,
      Set<Interceptor> interceptors, Set<Interceptor> networkInterceptors, Dns dns,
      GooglePlayProviderInstaller unused) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultOkHttpClient(interceptors, networkInterceptors, dns, unused));
  }
}

/*
 * Supplies the default OkHttpClient that NetworkModule builds from two interceptor sets, a Dns and
 * a GooglePlayProviderInstaller. get() resolves the four dependencies from its providers in
 * declaration order. It passes them, with the module, to the static helper, which calls
 * provideDefaultOkHttpClient and rejects a null result.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import renlabex.data.api.util.GooglePlayProviderInstaller;

public final class NetworkModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Two separate sets of the same type: the first is passed as the module's interceptors argument
   * and the second as networkInterceptors, so swapping these providers would swap their roles.
   */
  private final Provider<Set<Interceptor>> interceptorsProvider;

  private final Provider<Set<Interceptor>> networkInterceptorsProvider;

  private final Provider<Dns> dnsProvider;

  /**
   * The installer is fetched from this provider on every get() before the module method runs, so
   * it is always obtained before a client is built, even though the module receives it under the
   * name unused.
   */
  private final Provider<GooglePlayProviderInstaller> unusedProvider;

  public NetworkModule_ProvideDefaultOkHttpClientFactory(
      NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Dns> dnsProvider,
      Provider<GooglePlayProviderInstaller> unusedProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.dnsProvider = dnsProvider;
    this.unusedProvider = unusedProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order
    // interceptors, network interceptors, Dns, installer. Each call builds a new client through
    // the module.
    return
        provideDefaultOkHttpClient(
            module,
            interceptorsProvider.get(),
            networkInterceptorsProvider.get(),
            dnsProvider.get(),
            unusedProvider.get());
  }

  public static NetworkModule_ProvideDefaultOkHttpClientFactory create(
      NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Dns> dnsProvider,
      Provider<GooglePlayProviderInstaller> unusedProvider) {
    return new NetworkModule_ProvideDefaultOkHttpClientFactory(
        module, interceptorsProvider, networkInterceptorsProvider, dnsProvider, unusedProvider);
  }

  /** Proxies {@link NetworkModule#provideDefaultOkHttpClient}. */
  public static OkHttpClient provideDefaultOkHttpClient(
      NetworkModule instance,
      Set<Interceptor> interceptors,
      Set<Interceptor> networkInterceptors,
      Dns dns,
      GooglePlayProviderInstaller unused) {
    // A null client from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultOkHttpClient(interceptors, networkInterceptors, dns, unused));
  }
}

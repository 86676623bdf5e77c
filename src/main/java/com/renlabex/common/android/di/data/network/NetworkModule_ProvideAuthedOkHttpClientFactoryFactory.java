/*
 * Provides AuthedOkHttpClientFactory from NetworkModule and an OkHttpClient supplied under the
 * parameter name defaultOkHttpClient. The client provider is captured at construction and read on
 * each get(). The resolved client goes to the static method, which passes it to the module and
 * throws NullPointerException on a null result.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.api.util.AuthedOkHttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthedOkHttpClientFactoryFactory implements Factory<AuthedOkHttpClientFactory> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> defaultOkHttpClientProvider;

  public NetworkModule_ProvideAuthedOkHttpClientFactoryFactory(NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider) {
    this.module = module;
    this.defaultOkHttpClientProvider = defaultOkHttpClientProvider;
  }

  @Override
  public AuthedOkHttpClientFactory get() {
    // The provider is looked up again on each call, and whether the same OkHttpClient comes back
    // depends on how that provider is bound.
    return provideAuthedOkHttpClientFactory(module, defaultOkHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAuthedOkHttpClientFactoryFactory create(NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider) {
    return new NetworkModule_ProvideAuthedOkHttpClientFactoryFactory(module, defaultOkHttpClientProvider);
  }

  public static AuthedOkHttpClientFactory provideAuthedOkHttpClientFactory(NetworkModule instance,
      OkHttpClient defaultOkHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthedOkHttpClientFactory(defaultOkHttpClient));
  }
}

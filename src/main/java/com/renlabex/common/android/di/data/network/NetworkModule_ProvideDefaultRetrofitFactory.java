/*
 * Provides the default Retrofit from NetworkModule, an OkHttpClient, and the sets of
 * Converter.Factory and CallAdapter.Factory entries. The constructor captures three providers.
 * get() resolves the client, then the converters, then the call adapters, and the static
 * provideDefaultRetrofit hands them to the module and null-checks the Retrofit it returns.
 */
package com.renlabex.common.android.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideDefaultRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Set<Converter.Factory>> convertersProvider;

  private final Provider<Set<CallAdapter.Factory>> callAdaptersProvider;

  public NetworkModule_ProvideDefaultRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.convertersProvider = convertersProvider;
    this.callAdaptersProvider = callAdaptersProvider;
  }

  @Override
  public Retrofit get() {
    // Every call builds fresh arguments through the providers and calls the module again; this
    // class holds no Retrofit between calls.
    return provideDefaultRetrofit(module, okHttpClientProvider.get(), convertersProvider.get(), callAdaptersProvider.get());
  }

  public static NetworkModule_ProvideDefaultRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    return new NetworkModule_ProvideDefaultRetrofitFactory(module, okHttpClientProvider, convertersProvider, callAdaptersProvider);
  }

  /**
   * Static entry point for components that resolve the three dependencies themselves and need only
   * the module call plus the null check.
   */
  public static Retrofit provideDefaultRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Set<Converter.Factory> converters, Set<CallAdapter.Factory> callAdapters) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultRetrofit(okHttpClient, converters, callAdapters));
  }
}

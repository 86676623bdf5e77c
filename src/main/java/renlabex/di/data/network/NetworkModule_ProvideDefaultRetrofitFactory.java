/*
 * Supplies a Retrofit instance that NetworkModule builds from an OkHttpClient, the set of
 * converter factories and the set of call adapter factories. get() resolves the client, then the
 * converters, then the call adapters. The static helper hands them to provideDefaultRetrofit and
 * throws if it returns null. Sets of the same two types also feed the authed and kiosk Retrofit
 * factories in this package.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideDefaultRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * The client comes from whatever OkHttpClient binding this provider was created with; this class
   * does not choose it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Set<Converter.Factory>> convertersProvider;

  private final Provider<Set<CallAdapter.Factory>> callAdaptersProvider;

  public NetworkModule_ProvideDefaultRetrofitFactory(
      NetworkModule module,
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
    // Every call resolves all three dependencies again and invokes the module method anew.
    return
        provideDefaultRetrofit(
            module, okHttpClientProvider.get(), convertersProvider.get(), callAdaptersProvider.get());
  }

  public static NetworkModule_ProvideDefaultRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    return new NetworkModule_ProvideDefaultRetrofitFactory(
        module, okHttpClientProvider, convertersProvider, callAdaptersProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideDefaultRetrofit}.
   */
  public static Retrofit provideDefaultRetrofit(
      NetworkModule instance,
      OkHttpClient okHttpClient,
      Set<Converter.Factory> converters,
      Set<CallAdapter.Factory> callAdapters) {
    // A null Retrofit from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDefaultRetrofit(okHttpClient, converters, callAdapters));
  }
}

/*
 * Produces the UnauthedApi binding by resolving an OkHttpClient and a Retrofit instance from
 * providers and passing both to the module's provideUnauthedApi. get() resolves them on every
 * call, and the static provideUnauthedApi helper does the same delegation for callers holding
 * concrete instances, rejecting a null result.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import renlabex.data.api.util.UnauthedApi;

public final class NetworkModule_ProvideUnauthedApiFactory implements Factory<UnauthedApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUnauthedApiFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UnauthedApi get() {
    // The client is requested before the Retrofit instance, and neither is cached by this factory.
    return provideUnauthedApi(module, okHttpClientProvider.get(), retrofitProvider.get());
  }

  public static NetworkModule_ProvideUnauthedApiFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUnauthedApiFactory(module, okHttpClientProvider, retrofitProvider);
  }

  public static UnauthedApi provideUnauthedApi(NetworkModule instance,
      OkHttpClient okHttpClient, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnauthedApi(okHttpClient, retrofit));
  }
}

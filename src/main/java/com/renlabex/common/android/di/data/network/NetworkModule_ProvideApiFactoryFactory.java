/*
 * Assembles the Api.Factory binding from NetworkModule and two other factories,
 * AuthedOkHttpClientFactory and AuthedRetrofitFactory. The constructor stores providers for both.
 * get() resolves them and passes them to the static provideApiFactory, which hands them to the
 * module and null-checks what comes back.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.api.util.Api;
import com.renlabex.common.android.data.api.util.AuthedOkHttpClientFactory;
import com.renlabex.common.android.data.api.util.AuthedRetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiFactoryFactory implements Factory<Api.Factory> {
  private final NetworkModule module;

  private final Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider;

  private final Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider;

  public NetworkModule_ProvideApiFactoryFactory(NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider) {
    this.module = module;
    this.authedOkHttpClientFactoryProvider = authedOkHttpClientFactoryProvider;
    this.authedRetrofitFactoryProvider = authedRetrofitFactoryProvider;
  }

  @Override
  public Api.Factory get() {
    // Java evaluates these arguments left to right, so the OkHttp-client factory's provider runs
    // before the Retrofit factory's provider, and any side effects of building them follow that
    // order.
    return provideApiFactory(module, authedOkHttpClientFactoryProvider.get(), authedRetrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvideApiFactoryFactory create(NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider) {
    return new NetworkModule_ProvideApiFactoryFactory(module, authedOkHttpClientFactoryProvider, authedRetrofitFactoryProvider);
  }

  /**
   * The static form lets a component call the module with dependencies it has already resolved,
   * bypassing the Provider fields.
   */
  public static Api.Factory provideApiFactory(NetworkModule instance,
      AuthedOkHttpClientFactory authedOkHttpClientFactory,
      AuthedRetrofitFactory authedRetrofitFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiFactory(authedOkHttpClientFactory, authedRetrofitFactory));
  }
}

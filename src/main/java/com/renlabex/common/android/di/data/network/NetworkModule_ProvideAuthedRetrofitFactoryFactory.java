/*
 * Builds the AuthedRetrofitFactory binding from NetworkModule and two sets, one of
 * Converter.Factory and one of CallAdapter.Factory instances. The set providers are stored at
 * construction and resolved on every get(), converters first. The static method then gives both
 * sets to the module and null-checks its result.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.api.util.AuthedRetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public final class NetworkModule_ProvideAuthedRetrofitFactoryFactory implements Factory<AuthedRetrofitFactory> {
  private final NetworkModule module;

  /**
   * Supplies all Converter.Factory entries as one Set, so the module receives them together rather
   * than one by one.
   */
  private final Provider<Set<Converter.Factory>> convertersProvider;

  /**
   * Supplies the CallAdapter.Factory entries the same way, as one Set.
   */
  private final Provider<Set<CallAdapter.Factory>> callAdaptersProvider;

  public NetworkModule_ProvideAuthedRetrofitFactoryFactory(NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    this.module = module;
    this.convertersProvider = convertersProvider;
    this.callAdaptersProvider = callAdaptersProvider;
  }

  @Override
  public AuthedRetrofitFactory get() {
    return provideAuthedRetrofitFactory(module, convertersProvider.get(), callAdaptersProvider.get());
  }

  public static NetworkModule_ProvideAuthedRetrofitFactoryFactory create(NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    return new NetworkModule_ProvideAuthedRetrofitFactoryFactory(module, convertersProvider, callAdaptersProvider);
  }

  public static AuthedRetrofitFactory provideAuthedRetrofitFactory(NetworkModule instance,
      Set<Converter.Factory> converters, Set<CallAdapter.Factory> callAdapters) {
    // A null AuthedRetrofitFactory from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthedRetrofitFactory(converters, callAdapters));
  }
}

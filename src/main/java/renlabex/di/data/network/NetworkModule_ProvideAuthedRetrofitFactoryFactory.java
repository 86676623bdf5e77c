/*
 * Supplies the AuthedRetrofitFactory that NetworkModule assembles from the set of Retrofit
 * converter factories and the set of call adapter factories. Both sets arrive through providers.
 * get() resolves the converters first, then the call adapters. The static helper forwards them to
 * the module method and rejects a null result.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import renlabex.data.api.util.AuthedRetrofitFactory;

public final class NetworkModule_ProvideAuthedRetrofitFactoryFactory implements Factory<AuthedRetrofitFactory> {
  private final NetworkModule module;

  /**
   * Both sets are passed through unchanged; this class neither reads, filters nor orders their
   * elements.
   */
  private final Provider<Set<Converter.Factory>> convertersProvider;

  private final Provider<Set<CallAdapter.Factory>> callAdaptersProvider;

  public NetworkModule_ProvideAuthedRetrofitFactoryFactory(
      NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    this.module = module;
    this.convertersProvider = convertersProvider;
    this.callAdaptersProvider = callAdaptersProvider;
  }

  @Override
  public AuthedRetrofitFactory get() {
    // Each call fetches the sets from the providers again and builds a new factory through the
    // module; no instance is kept between calls.
    return
        provideAuthedRetrofitFactory(
            module, convertersProvider.get(), callAdaptersProvider.get());
  }

  public static NetworkModule_ProvideAuthedRetrofitFactoryFactory create(
      NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    return new NetworkModule_ProvideAuthedRetrofitFactoryFactory(
        module, convertersProvider, callAdaptersProvider);
  }

  /** Proxies {@link NetworkModule#provideAuthedRetrofitFactory}. */
  public static AuthedRetrofitFactory provideAuthedRetrofitFactory(
      NetworkModule instance,
      Set<Converter.Factory> converters,
      Set<CallAdapter.Factory> callAdapters) {
    // A null from provideAuthedRetrofitFactory becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAuthedRetrofitFactory(converters, callAdapters));
  }
}

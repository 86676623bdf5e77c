/*
 * Supplies the KioskRetrofitFactory that NetworkModule assembles from the converter factory set
 * and the call adapter factory set. get() fetches the converters and then the call adapters from
 * its providers. The static helper passes them to provideKioskRetrofitFactory, throwing if it
 * returns null. Its inputs have the same types as those of the authed Retrofit factory; only the
 * module method called differs.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import renlabex.data.api.util.KioskRetrofitFactory;

public final class NetworkModule_ProvideKioskRetrofitFactoryFactory implements Factory<KioskRetrofitFactory> {
  private final NetworkModule module;

  /**
   * The sets are handed to the module untouched; this class does not inspect or combine their
   * elements.
   */
  private final Provider<Set<Converter.Factory>> convertersProvider;

  private final Provider<Set<CallAdapter.Factory>> callAdaptersProvider;

  public NetworkModule_ProvideKioskRetrofitFactoryFactory(
      NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    this.module = module;
    this.convertersProvider = convertersProvider;
    this.callAdaptersProvider = callAdaptersProvider;
  }

  @Override
  public KioskRetrofitFactory get() {
    // Every call asks both providers again and builds a new factory through the module; nothing is
    // kept between calls.
    return
        provideKioskRetrofitFactory(
            module, convertersProvider.get(), callAdaptersProvider.get());
  }

  public static NetworkModule_ProvideKioskRetrofitFactoryFactory create(
      NetworkModule module,
      Provider<Set<Converter.Factory>> convertersProvider,
      Provider<Set<CallAdapter.Factory>> callAdaptersProvider) {
    return new NetworkModule_ProvideKioskRetrofitFactoryFactory(
        module, convertersProvider, callAdaptersProvider);
  }

  /** Proxies {@link NetworkModule#provideKioskRetrofitFactory}. */
  public static KioskRetrofitFactory provideKioskRetrofitFactory(
      NetworkModule instance,
      Set<Converter.Factory> converters,
      Set<CallAdapter.Factory> callAdapters) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideKioskRetrofitFactory(converters, callAdapters));
  }
}

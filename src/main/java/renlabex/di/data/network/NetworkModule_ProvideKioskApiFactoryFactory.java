/*
 * Supplies the KioskApi.Factory that NetworkModule builds from an AuthedOkHttpClientFactory and a
 * KioskRetrofitFactory. It follows the same shape as the Api.Factory wiring, with the kiosk
 * Retrofit factory in place of the authed one. get() resolves the client factory first and the
 * kiosk Retrofit factory second. The static helper then calls provideKioskApiFactory and rejects a
 * null result.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.api.util.AuthedOkHttpClientFactory;
import renlabex.data.api.util.KioskApi;
import renlabex.data.api.util.KioskRetrofitFactory;

public final class NetworkModule_ProvideKioskApiFactoryFactory implements Factory<KioskApi.Factory> {
  private final NetworkModule module;

  /**
   * This is the same dependency type the Api.Factory provider takes, so both API factories receive
   * an AuthedOkHttpClientFactory.
   */
  private final Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider;

  private final Provider<KioskRetrofitFactory> kioskRetrofitFactoryProvider;

  public NetworkModule_ProvideKioskApiFactoryFactory(
      NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<KioskRetrofitFactory> kioskRetrofitFactoryProvider) {
    this.module = module;
    this.authedOkHttpClientFactoryProvider = authedOkHttpClientFactoryProvider;
    this.kioskRetrofitFactoryProvider = kioskRetrofitFactoryProvider;
  }

  @Override
  public KioskApi.Factory get() {
    // Both providers are asked again on every call, and the module builds a new factory each time.
    return
        provideKioskApiFactory(
            module, authedOkHttpClientFactoryProvider.get(), kioskRetrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvideKioskApiFactoryFactory create(
      NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<KioskRetrofitFactory> kioskRetrofitFactoryProvider) {
    return new NetworkModule_ProvideKioskApiFactoryFactory(
        module, authedOkHttpClientFactoryProvider, kioskRetrofitFactoryProvider);
  }

  /** Proxies {@link NetworkModule#provideKioskApiFactory}. */
  public static KioskApi.Factory provideKioskApiFactory(
      NetworkModule instance,
      AuthedOkHttpClientFactory authedOkHttpClientFactory,
      KioskRetrofitFactory kioskRetrofitFactory) {
    // A null from the module method is turned into a NullPointerException, so no caller gets a
    // null KioskApi.Factory.
    return Preconditions.checkNotNullFromProvides(
        instance.provideKioskApiFactory(authedOkHttpClientFactory, kioskRetrofitFactory));
  }
}

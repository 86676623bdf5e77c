/*
 * Supplies the Api.Factory that NetworkModule builds from an AuthedOkHttpClientFactory and an
 * AuthedRetrofitFactory. Both dependencies arrive through providers held in fields. get() resolves
 * them in that order and passes them, with the module, to the static provideApiFactory helper. The
 * helper calls the module method and rejects a null result. It can also be called directly with
 * arguments that are already built.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.api.util.Api;
import renlabex.data.api.util.AuthedOkHttpClientFactory;
import renlabex.data.api.util.AuthedRetrofitFactory;

public final class NetworkModule_ProvideApiFactoryFactory implements Factory<Api.Factory> {
  private final NetworkModule module;

  private final Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider;

  private final Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider;

  public NetworkModule_ProvideApiFactoryFactory(
      NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider) {
    this.module = module;
    this.authedOkHttpClientFactoryProvider = authedOkHttpClientFactoryProvider;
    this.authedRetrofitFactoryProvider = authedRetrofitFactoryProvider;
  }

  @Override
  public Api.Factory get() {
    // Nothing is cached here: every call asks both providers again and invokes the module method
    // anew.
    return
        provideApiFactory(
            module, authedOkHttpClientFactoryProvider.get(), authedRetrofitFactoryProvider.get());
  }

  public static NetworkModule_ProvideApiFactoryFactory create(
      NetworkModule module,
      Provider<AuthedOkHttpClientFactory> authedOkHttpClientFactoryProvider,
      Provider<AuthedRetrofitFactory> authedRetrofitFactoryProvider) {
    return new NetworkModule_ProvideApiFactoryFactory(
        module, authedOkHttpClientFactoryProvider, authedRetrofitFactoryProvider);
  }

  /** Proxies {@link NetworkModule#provideApiFactory}. */
  public static Api.Factory provideApiFactory(
      NetworkModule instance,
      AuthedOkHttpClientFactory authedOkHttpClientFactory,
      AuthedRetrofitFactory authedRetrofitFactory) {
    // A null from the module method fails here with a NullPointerException instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideApiFactory(authedOkHttpClientFactory, authedRetrofitFactory));
  }
}

/*
 * Supplies an AuthedOkHttpClientFactory that NetworkModule builds on top of the default
 * OkHttpClient. get() pulls the client from the held provider and hands it, with the module, to
 * the static helper. The helper calls provideAuthedOkHttpClientFactory and throws if the result is
 * null.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import renlabex.data.api.util.AuthedOkHttpClientFactory;

public final class NetworkModule_ProvideAuthedOkHttpClientFactoryFactory implements Factory<AuthedOkHttpClientFactory> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> defaultOkHttpClientProvider;

  public NetworkModule_ProvideAuthedOkHttpClientFactoryFactory(
      NetworkModule module, Provider<OkHttpClient> defaultOkHttpClientProvider) {
    this.module = module;
    this.defaultOkHttpClientProvider = defaultOkHttpClientProvider;
  }

  @Override
  public AuthedOkHttpClientFactory get() {
    // The default client is requested from its provider on every call, so whether one client is
    // shared depends on how that provider was bound, not on this class.
    return
        provideAuthedOkHttpClientFactory(module, defaultOkHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAuthedOkHttpClientFactoryFactory create(
      NetworkModule module, Provider<OkHttpClient> defaultOkHttpClientProvider) {
    return new NetworkModule_ProvideAuthedOkHttpClientFactoryFactory(
        module, defaultOkHttpClientProvider);
  }

  /** Proxies {@link NetworkModule#provideAuthedOkHttpClientFactory}. */
  public static AuthedOkHttpClientFactory provideAuthedOkHttpClientFactory(
      NetworkModule instance, OkHttpClient defaultOkHttpClient) {
    // Only a null return is rejected; any non-null factory from the module is passed straight
    // through.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAuthedOkHttpClientFactory(defaultOkHttpClient));
  }
}

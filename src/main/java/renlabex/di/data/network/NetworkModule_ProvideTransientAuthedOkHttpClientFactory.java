/*
 * Builds the OkHttpClient that carries the transient auth interceptor. get() pulls a default
 * OkHttpClient and then a TransientAuthInterceptor from their providers and hands both to the
 * module's provideTransientAuthedOkHttpClient. The static create method only wraps the
 * constructor, and the static provide helper lets callers that already hold both objects reach the
 * module method directly.
 */
package renlabex.di.data.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import renlabex.data.authentication.TransientAuthInterceptor;

public final class NetworkModule_ProvideTransientAuthedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> defaultOkHttpClientProvider;

  private final Provider<TransientAuthInterceptor> transientAuthInterceptorProvider;

  public NetworkModule_ProvideTransientAuthedOkHttpClientFactory(NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider,
      Provider<TransientAuthInterceptor> transientAuthInterceptorProvider) {
    this.module = module;
    this.defaultOkHttpClientProvider = defaultOkHttpClientProvider;
    this.transientAuthInterceptorProvider = transientAuthInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked again on each call and nothing is kept here, so whether the client
    // or interceptor is shared depends on how those providers were wired, not on this factory.
    return provideTransientAuthedOkHttpClient(module, defaultOkHttpClientProvider.get(), transientAuthInterceptorProvider.get());
  }

  public static NetworkModule_ProvideTransientAuthedOkHttpClientFactory create(NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider,
      Provider<TransientAuthInterceptor> transientAuthInterceptorProvider) {
    return new NetworkModule_ProvideTransientAuthedOkHttpClientFactory(module, defaultOkHttpClientProvider, transientAuthInterceptorProvider);
  }

  public static OkHttpClient provideTransientAuthedOkHttpClient(NetworkModule instance,
      OkHttpClient defaultOkHttpClient, TransientAuthInterceptor transientAuthInterceptor) {
    // A null from the module method becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideTransientAuthedOkHttpClient(defaultOkHttpClient, transientAuthInterceptor));
  }
}

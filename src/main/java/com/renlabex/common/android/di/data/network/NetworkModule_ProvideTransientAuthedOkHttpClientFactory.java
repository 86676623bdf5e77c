/*
 * Produces an OkHttpClient for transient authentication by passing a default client and a
 * TransientAuthInterceptor to NetworkModule.provideTransientAuthedOkHttpClient. Both inputs arrive
 * through Providers and are resolved inside get, with the default client resolved before the
 * interceptor by Java's left-to-right argument order. The factory stores only the module and the
 * two providers, so each get resolves both inputs again and makes a new module call.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.authentication.TransientAuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideTransientAuthedOkHttpClientFactory 
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Source of the client passed as the module's first argument.
   */
  private final Provider<OkHttpClient> defaultOkHttpClientProvider;

  /**
   * Resolved after the default client in each get call.
   */
  private final Provider<TransientAuthInterceptor> transientAuthInterceptorProvider;

  public NetworkModule_ProvideTransientAuthedOkHttpClientFactory(
      NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider,
      Provider<TransientAuthInterceptor> transientAuthInterceptorProvider) {
    this.module = module;
    this.defaultOkHttpClientProvider = defaultOkHttpClientProvider;
    this.transientAuthInterceptorProvider = transientAuthInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideTransientAuthedOkHttpClient(module, 
    	defaultOkHttpClientProvider.get(), transientAuthInterceptorProvider.get());
  }

  public static NetworkModule_ProvideTransientAuthedOkHttpClientFactory create(
      NetworkModule module,
      Provider<OkHttpClient> defaultOkHttpClientProvider,
      Provider<TransientAuthInterceptor> transientAuthInterceptorProvider) {
    return new NetworkModule_ProvideTransientAuthedOkHttpClientFactory(
    	module, defaultOkHttpClientProvider, transientAuthInterceptorProvider);
  }

  public static OkHttpClient provideTransientAuthedOkHttpClient(
      NetworkModule instance,
      OkHttpClient defaultOkHttpClient,
      TransientAuthInterceptor transientAuthInterceptor) {
    // A null client from the module is reported as an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTransientAuthedOkHttpClient(
        	defaultOkHttpClient, transientAuthInterceptor));
  }
}

/*
 * Wraps MediaShowModule.provideHttpDataSourceFactory as a Dagger Factory for a media3
 * HttpDataSource.Factory. The module instance is stored because the provider method is not static.
 * get() resolves an OkHttpClient from its provider on every call and passes both to the static
 * helper, so each call asks the module for a new factory.
 */
package com.renlabex.education.android.ui.media.show;

import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MediaShowModule_ProvideHttpDataSourceFactoryFactory implements Factory<HttpDataSource.Factory> {
  private final MediaShowModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MediaShowModule_ProvideHttpDataSourceFactoryFactory(MediaShowModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HttpDataSource.Factory get() {
    return provideHttpDataSourceFactory(module, okHttpClientProvider.get());
  }

  public static MediaShowModule_ProvideHttpDataSourceFactoryFactory create(MediaShowModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MediaShowModule_ProvideHttpDataSourceFactoryFactory(module, okHttpClientProvider);
  }

  public static HttpDataSource.Factory provideHttpDataSourceFactory(MediaShowModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module method returns null, because a provided binding
    // may not be null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpDataSourceFactory(okHttpClient));
  }
}

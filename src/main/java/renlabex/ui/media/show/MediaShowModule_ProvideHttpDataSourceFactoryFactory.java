/*
 * Supplies an HttpDataSource.Factory to Dagger by delegating to
 * MediaShowModule.provideHttpDataSourceFactory with an OkHttpClient taken from its provider. get()
 * resolves the client at call time and routes through the static helper, so both paths share the
 * same null check on the module's result.
 */
package renlabex.ui.media.show;

import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpDataSourceFactory(okHttpClient));
  }
}

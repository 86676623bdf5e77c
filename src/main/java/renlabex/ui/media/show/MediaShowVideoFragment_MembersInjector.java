/*
 * Sets the mediaSourceFactory field of a MediaShowVideoFragment to an HttpDataSource.Factory drawn
 * from the provider given at construction.
 */
package renlabex.ui.media.show;

import androidx.media3.datasource.HttpDataSource;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MediaShowVideoFragment_MembersInjector implements MembersInjector<MediaShowVideoFragment> {
  private final Provider<HttpDataSource.Factory> mediaSourceFactoryProvider;

  public MediaShowVideoFragment_MembersInjector(
      Provider<HttpDataSource.Factory> mediaSourceFactoryProvider) {
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
  }

  public static MembersInjector<MediaShowVideoFragment> create(
      Provider<HttpDataSource.Factory> mediaSourceFactoryProvider) {
    return new MediaShowVideoFragment_MembersInjector(mediaSourceFactoryProvider);
  }

  @Override
  public void injectMembers(MediaShowVideoFragment instance) {
    // The provider is queried once per injectMembers call, so each injected fragment gets whatever
    // that call returns.
    injectMediaSourceFactory(instance, mediaSourceFactoryProvider.get());
  }

  public static void injectMediaSourceFactory(MediaShowVideoFragment instance,
      HttpDataSource.Factory mediaSourceFactory) {
    // Assigns the field directly, so mediaSourceFactory must stay visible within this package and
    // not be private. The fragment must not read it before injection runs.
    instance.mediaSourceFactory = mediaSourceFactory;
  }
}

/*
 * Fills the one injected field of MediaShowVideoFragment, mediaSourceFactory, with an
 * HttpDataSource.Factory. injectMembers resolves the provider once per call and hands the result
 * to the static setter, which component code can also call directly.
 */
package com.renlabex.education.android.ui.media.show;

import androidx.media3.datasource.HttpDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    injectMediaSourceFactory(instance, mediaSourceFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's mediaSourceFactory must stay non-private.
   */
  public static void injectMediaSourceFactory(MediaShowVideoFragment instance,
      HttpDataSource.Factory mediaSourceFactory) {
    instance.mediaSourceFactory = mediaSourceFactory;
  }
}

/*
 * Builds MediaShowViewModelImpl instances for Dagger from three providers: the Application, the
 * SavedStateHandle and a MediaShowService.Factory. get() resolves all three at call time and
 * passes them to newInstance, which calls the constructor in that same argument order. create()
 * only wraps the providers and builds nothing yet.
 */
package renlabex.ui.media.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.media.show.MediaShowService;

public final class MediaShowViewModelImpl_Factory implements Factory<MediaShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider;

  public MediaShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mediaShowServiceFactoryProvider = mediaShowServiceFactoryProvider;
  }

  @Override
  public MediaShowViewModelImpl get() {
    // Each call queries all three providers again and returns a new view model. Nothing is cached
    // in this factory.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), mediaShowServiceFactoryProvider.get());
  }

  public static MediaShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider) {
    return new MediaShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, mediaShowServiceFactoryProvider);
  }

  /**
   * Static path for callers that already hold the three values and want to skip the providers.
   */
  public static MediaShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, MediaShowService.Factory mediaShowServiceFactory) {
    return new MediaShowViewModelImpl(application, savedStateHandle, mediaShowServiceFactory);
  }
}

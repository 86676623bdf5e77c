/*
 * Builds MediaShowViewModelImpl objects for Dagger from an Application, a SavedStateHandle and a
 * MediaShowService.Factory. The constructor and create() only store the three providers. get()
 * resolves each provider once per call, in the constructor's argument order. It then hands the
 * values to newInstance, which calls the view model's constructor.
 */
package com.renlabex.education.android.ui.media.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.media.show.MediaShowService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaShowViewModelImpl_Factory implements Factory<MediaShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Provides a factory for the service rather than a service, so the view model gets a
   * MediaShowService.Factory.
   */
  private final Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider;

  public MediaShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mediaShowServiceFactoryProvider = mediaShowServiceFactoryProvider;
  }

  /**
   * A new view model and a new set of provider values come with every call; nothing is cached
   * here.
   */
  @Override
  public MediaShowViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), mediaShowServiceFactoryProvider.get());
  }

  public static MediaShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MediaShowService.Factory> mediaShowServiceFactoryProvider) {
    return new MediaShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, mediaShowServiceFactoryProvider);
  }

  /**
   * Static, so the view model can be built from values that are already resolved.
   */
  public static MediaShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, MediaShowService.Factory mediaShowServiceFactory) {
    return new MediaShowViewModelImpl(application, savedStateHandle, mediaShowServiceFactory);
  }
}

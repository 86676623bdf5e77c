/*
 * Builds NotesViewModelImpl objects on request. The factory keeps one provider for each
 * constructor dependency. Each get call pulls a value from all three providers and passes them to
 * newInstance, which calls the constructor. create only wraps the providers and resolves nothing,
 * so no dependency is fetched until get runs.
 */
package com.renlabex.education.android.ui.home.notes;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;
import com.renlabex.education.android.data.service.preview.NotesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModelImpl_Factory implements Factory<NotesViewModelImpl> {
  /**
   * The providers are stored rather than their values, so every get asks them again. Whether that
   * yields a shared or a fresh object depends on the binding behind each provider.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<NotesPreviewService.Factory> serviceFactoryProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public NotesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  @Override
  public NotesViewModelImpl get() {
    // The arguments must stay in newInstance order: application, then the preview service factory,
    // then the home content service.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static NotesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new NotesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider, homeContentServiceProvider);
  }

  /**
   * Static, so code that already holds resolved values can build the view model without going
   * through providers.
   */
  public static NotesViewModelImpl newInstance(Application application,
      NotesPreviewService.Factory serviceFactory, HomeContentService homeContentService) {
    return new NotesViewModelImpl(application, serviceFactory, homeContentService);
  }
}

/*
 * Builds NotesViewModelImpl instances from three injected providers: the application, a
 * NotesPreviewService.Factory and a HomeContentService. A factory object holds the providers and
 * resolves them on each get(). The static create() wraps providers into such a factory, while the
 * static newInstance() takes values already resolved and calls the constructor directly.
 */
package renlabex.ui.home.notes;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.preview.NotesPreviewService;

public final class NotesViewModelImpl_Factory implements Factory<NotesViewModelImpl> {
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

  /**
   * Each call resolves all three providers again and returns a new view model. Whether the
   * dependencies themselves are shared depends on how those providers are scoped. Arguments
   * resolve left to right: application, then service factory, then content service.
   */
  @Override
  public NotesViewModelImpl get() {
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static NotesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new NotesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider, homeContentServiceProvider);
  }

  public static NotesViewModelImpl newInstance(Application application,
      NotesPreviewService.Factory serviceFactory, HomeContentService homeContentService) {
    return new NotesViewModelImpl(application, serviceFactory, homeContentService);
  }
}

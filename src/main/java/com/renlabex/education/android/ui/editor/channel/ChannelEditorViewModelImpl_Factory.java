/*
 * Builds ChannelEditorViewModelImpl instances for Dagger from five providers: the Application, a
 * SavedStateHandle, factories for the preload and media show services, and an RxJava Scheduler.
 * The constructor only stores the providers. get() asks each provider for a value and forwards
 * them in declaration order to newInstance, which calls the view model's constructor. create and
 * newInstance are static entry points for building the factory or the view model directly.
 */
package com.renlabex.education.android.ui.editor.channel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorPreloadService;
import com.renlabex.education.android.data.service.media.show.MediaShowService;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelEditorViewModelImpl_Factory implements Factory<ChannelEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The binding must supply ChannelPostsEditorPreloadService.Factory, not the service itself. The
   * view model receives that factory as preloadServiceFactory.
   */
  private final Provider<ChannelPostsEditorPreloadService.Factory> preloadServiceFactoryProvider;

  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  /**
   * No qualifier is attached, so whichever unqualified Scheduler the graph binds is the one passed
   * in as backgroundScheduler.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelEditorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
    this.mediaDetailServiceFactoryProvider = mediaDetailServiceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelEditorViewModelImpl get() {
    // Each call builds a new view model and queries every provider again, in the constructor's
    // parameter order.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelEditorViewModelImpl_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, mediaDetailServiceFactoryProvider, backgroundSchedulerProvider);
  }

  public static ChannelEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      ChannelPostsEditorPreloadService.Factory preloadServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory, Scheduler backgroundScheduler) {
    return new ChannelEditorViewModelImpl(application, savedStateHandle, preloadServiceFactory, mediaDetailServiceFactory, backgroundScheduler);
  }
}

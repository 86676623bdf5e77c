/*
 * Builds ChannelEditorViewModelImpl instances for Dagger from five providers: application, saved
 * state handle, two service factories and a background scheduler. create() only wraps the
 * providers, so nothing is resolved until get() runs. get() then reads each provider once per
 * call, in constructor order, and hands the values to newInstance. newInstance calls the
 * constructor directly, with no lookup.
 */
package renlabex.ui.editor.channel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService;
import renlabex.data.service.media.show.MediaShowService;

public final class ChannelEditorViewModelImpl_Factory implements Factory<ChannelEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies a factory, not a service. The view model receives the factory object itself as its
   * third constructor argument.
   */
  private final Provider<ChannelPostsEditorPreloadService.Factory> preloadServiceFactoryProvider;

  /**
   * Typed as MediaShowService.Factory; that factory is passed unchanged as the view model's fourth
   * constructor argument.
   */
  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  /**
   * Supplies the Scheduler given to the view model last; which scheduler arrives depends entirely
   * on the binding behind this provider.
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
    // Providers are read on every call, so each get() constructs a new view model and takes fresh
    // values from providers that are not scoped; nothing is cached in this factory.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelEditorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, mediaDetailServiceFactoryProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path for callers that already hold all five values. The argument order here must match
   * the ChannelEditorViewModelImpl constructor.
   */
  public static ChannelEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, ChannelPostsEditorPreloadService.Factory preloadService,
      MediaShowService.Factory mediaDetailService, Scheduler backgroundScheduler) {
    return new ChannelEditorViewModelImpl(application, savedStateHandle, preloadService, mediaDetailService, backgroundScheduler);
  }
}

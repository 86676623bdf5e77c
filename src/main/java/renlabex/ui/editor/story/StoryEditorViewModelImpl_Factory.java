/*
 * Produces StoryEditorViewModelImpl instances through Dagger from four providers: the application,
 * the saved-state handle, the stories editor preload service factory and an RxJava Scheduler.
 * create() and the constructor only store the providers. Each get() resolves all four and passes
 * them to newInstance, which calls the view model constructor with the same argument order.
 * Nothing is cached, so every get() builds a new view model from newly resolved values.
 */
package renlabex.ui.editor.story;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.StoriesEditorPreloadService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoryEditorViewModelImpl_Factory implements Factory<StoryEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  // Supplies the RxJava Scheduler passed to the view model as its background scheduler. Which
  // scheduler it is depends on the binding behind the provider.
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoryEditorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoryEditorViewModelImpl get() {
    // The four providers are asked in constructor order. Any exception from them escapes get()
    // before a view model is constructed.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoryEditorViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoryEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, backgroundSchedulerProvider);
  }

  // Static entry point for building the view model directly from already resolved values, with no
  // providers involved.
  public static StoryEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, StoriesEditorPreloadService.Factory preloadServiceFactory,
      Scheduler backgroundScheduler) {
    return new StoryEditorViewModelImpl(application, savedStateHandle, preloadServiceFactory, backgroundScheduler);
  }
}

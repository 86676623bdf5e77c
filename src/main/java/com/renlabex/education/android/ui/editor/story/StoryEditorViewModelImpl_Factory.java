/*
 * Builds StoryEditorViewModelImpl instances for Dagger from four stored providers. Each get() asks
 * every provider for a value and passes the application, saved-state handle, preload service
 * factory and background scheduler, in that order, to newInstance. newInstance calls the view
 * model constructor. create only wraps the providers in a new factory. A caller that already has
 * the four values can call newInstance directly.
 */
package com.renlabex.education.android.ui.editor.story;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoryEditorViewModelImpl_Factory implements Factory<StoryEditorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Holds a provider of StoriesEditorPreloadService.Factory rather than of a service, and the view
  // model receives that factory.
  private final Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  // Supplies the RxJava Scheduler that is handed to the view model as its backgroundScheduler
  // argument.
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
    // Each call queries all four providers at that moment and builds a new view model from the
    // results. The scheduler is fetched last, matching its position as the fourth constructor
    // argument.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoryEditorViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoryEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, backgroundSchedulerProvider);
  }

  public static StoryEditorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, StoriesEditorPreloadService.Factory preloadServiceFactory,
      Scheduler backgroundScheduler) {
    // The argument order must match the constructor's parameters, so any change to that
    // constructor also needs this call, get() and create updated together.
    return new StoryEditorViewModelImpl(application, savedStateHandle, preloadServiceFactory, backgroundScheduler);
  }
}

/*
 * Builds StoryActivityShowViewModelImpl instances for Dagger from three providers: an Application,
 * a SavedStateHandle and a StoriesActivityShowService.Factory. The constructor only stores the
 * providers. Each get() call draws one value from every provider and passes them, in order, to
 * newInstance, which calls the view model's constructor. create is a static way to build the
 * factory, and newInstance serves callers that already hold the dependencies.
 */
package renlabex.ui.story.activity;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.story.activity.StoriesActivityShowService;

public final class StoryActivityShowViewModelImpl_Factory implements Factory<StoryActivityShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider;

  public StoryActivityShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.storiesActivityShowServiceFactoryProvider = storiesActivityShowServiceFactoryProvider;
  }

  @Override
  public StoryActivityShowViewModelImpl get() {
    // Every call builds a new view model, and nothing is cached between calls.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), storiesActivityShowServiceFactoryProvider.get());
  }

  public static StoryActivityShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider) {
    return new StoryActivityShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, storiesActivityShowServiceFactoryProvider);
  }

  public static StoryActivityShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      StoriesActivityShowService.Factory storiesActivityShowServiceFactory) {
    // Arguments are passed by position, so their order must stay in step with the view model
    // constructor.
    return new StoryActivityShowViewModelImpl(application, savedStateHandle, storiesActivityShowServiceFactory);
  }
}

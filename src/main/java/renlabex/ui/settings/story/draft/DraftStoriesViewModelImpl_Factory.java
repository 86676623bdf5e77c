/*
 * Builds DraftStoriesViewModelImpl instances for Dagger: get() reads an Application from the held
 * provider on every call and passes it to newInstance, so each call gives a new view model.
 */
package renlabex.ui.settings.story.draft;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DraftStoriesViewModelImpl_Factory implements Factory<DraftStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public DraftStoriesViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DraftStoriesViewModelImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static DraftStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new DraftStoriesViewModelImpl_Factory(applicationProvider);
  }

  /**
   * Calls the constructor directly with no provider, for callers that already hold the
   * Application.
   */
  public static DraftStoriesViewModelImpl newInstance(Application application) {
    return new DraftStoriesViewModelImpl(application);
  }
}

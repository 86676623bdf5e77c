/*
 * Builds DraftStoriesViewModelImpl instances for Dagger from a single Application provider. get()
 * reads the provider and passes the result to newInstance, which calls the view model constructor.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftStoriesViewModelImpl_Factory implements Factory<DraftStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  public DraftStoriesViewModelImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Asks the provider on each call, so every view model built here gets the provider's current
   * Application.
   */
  @Override
  public DraftStoriesViewModelImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static DraftStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider) {
    return new DraftStoriesViewModelImpl_Factory(applicationProvider);
  }

  public static DraftStoriesViewModelImpl newInstance(Application application) {
    return new DraftStoriesViewModelImpl(application);
  }
}

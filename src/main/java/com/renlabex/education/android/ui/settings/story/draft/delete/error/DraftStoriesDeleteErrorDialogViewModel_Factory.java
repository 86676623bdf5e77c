/*
 * Builds DraftStoriesDeleteErrorDialogViewModel instances for Dagger. The constructor keeps two
 * providers, and get() reads one Application and one SavedStateHandle from them and passes both to
 * newInstance, which calls the view model constructor. create() wires the factory from providers,
 * and newInstance serves callers that already hold both values.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftStoriesDeleteErrorDialogViewModel_Factory implements Factory<DraftStoriesDeleteErrorDialogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DraftStoriesDeleteErrorDialogViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DraftStoriesDeleteErrorDialogViewModel get() {
    // Each call to get() makes a new view model, because newInstance always uses new and nothing
    // is cached here.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static DraftStoriesDeleteErrorDialogViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DraftStoriesDeleteErrorDialogViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  public static DraftStoriesDeleteErrorDialogViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new DraftStoriesDeleteErrorDialogViewModel(application, savedStateHandle);
  }
}

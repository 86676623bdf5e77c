/*
 * Produces BaseErrorDialogViewModel objects for Dagger. get() takes one Application and one
 * SavedStateHandle from the stored providers and builds the view model through newInstance.
 * create() is the static constructor used for wiring.
 */
package com.renlabex.education.android.ui.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseErrorDialogViewModel_Factory implements Factory<BaseErrorDialogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BaseErrorDialogViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BaseErrorDialogViewModel get() {
    // No caching happens here, so every call to get() returns a newly constructed view model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static BaseErrorDialogViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BaseErrorDialogViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  public static BaseErrorDialogViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new BaseErrorDialogViewModel(application, savedStateHandle);
  }
}

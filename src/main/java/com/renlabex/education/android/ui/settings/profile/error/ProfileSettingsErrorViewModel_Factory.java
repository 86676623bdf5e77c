/*
 * Builds ProfileSettingsErrorViewModel instances for Dagger. It stores providers for the
 * Application and a SavedStateHandle, and on each get() pulls one of each and passes them to
 * newInstance, which calls the view model constructor.
 */
package com.renlabex.education.android.ui.settings.profile.error;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSettingsErrorViewModel_Factory implements Factory<ProfileSettingsErrorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProfileSettingsErrorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Reads the SavedStateHandle provider on every call, so each view model is tied to whatever
   * handle the provider returns at that moment.
   */
  @Override
  public ProfileSettingsErrorViewModel get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ProfileSettingsErrorViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProfileSettingsErrorViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from a handle and application the caller already has, without providers.
   */
  public static ProfileSettingsErrorViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new ProfileSettingsErrorViewModel(application, savedStateHandle);
  }
}

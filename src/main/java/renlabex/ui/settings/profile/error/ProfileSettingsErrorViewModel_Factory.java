/*
 * Builds ProfileSettingsErrorViewModel instances for Dagger from an Application and a
 * SavedStateHandle. get pulls one value from each provider and passes them to the constructor
 * through newInstance. create wraps the given providers in a new factory. newInstance builds the
 * view model from values already in hand.
 */
package renlabex.ui.settings.profile.error;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileSettingsErrorViewModel_Factory implements Factory<ProfileSettingsErrorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProfileSettingsErrorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProfileSettingsErrorViewModel get() {
    // A fresh get on the SavedStateHandle provider runs for every view model built, after the
    // Application is fetched. Each instance receives whatever handle that provider returns at that
    // moment.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ProfileSettingsErrorViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProfileSettingsErrorViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  public static ProfileSettingsErrorViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new ProfileSettingsErrorViewModel(application, savedStateHandle);
  }
}

/*
 * Builds BaseErrorDialogViewModel instances for Dagger from an Application provider and a
 * SavedStateHandle provider. get() reads both providers and passes the values to newInstance,
 * which calls the constructor. Nothing is cached, so every get() yields a separate view model.
 */
package renlabex.ui.show;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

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
    // Both providers are read again on each call, so two calls give two distinct view models.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static BaseErrorDialogViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BaseErrorDialogViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  /**
   * Static path for a caller that already holds both dependencies.
   */
  public static BaseErrorDialogViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new BaseErrorDialogViewModel(application, savedStateHandle);
  }
}

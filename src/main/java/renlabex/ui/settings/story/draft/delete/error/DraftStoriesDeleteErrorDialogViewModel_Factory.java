/*
 * Builds DraftStoriesDeleteErrorDialogViewModel instances for Dagger from an Application provider
 * and a SavedStateHandle provider. get() takes one value from each provider and hands both to
 * newInstance, which calls the constructor. No instance is cached, so each get() yields a separate
 * view model.
 */
package renlabex.ui.settings.story.draft.delete.error;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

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
    // Both providers are asked again on every call, so two calls give two distinct view models.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static DraftStoriesDeleteErrorDialogViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DraftStoriesDeleteErrorDialogViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  /**
   * Static path for a caller that already holds both dependencies and so skips the providers.
   */
  public static DraftStoriesDeleteErrorDialogViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new DraftStoriesDeleteErrorDialogViewModel(application, savedStateHandle);
  }
}

/*
 * Produces ShareDraftEducatorSelectorViewModelImpl instances for Dagger. The factory keeps
 * providers for the application, a StoriesEducatorSelectService.Factory and a SavedStateHandle. On
 * each get it resolves all three and passes them through newInstance to the view model
 * constructor.
 */
package renlabex.ui.educatorselector;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.storieseducator.StoriesEducatorSelectService;

public final class ShareDraftEducatorSelectorViewModelImpl_Factory implements Factory<ShareDraftEducatorSelectorViewModelImpl> {
  /**
   * Only the provider is kept here; the Application itself is looked up later, inside get.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ShareDraftEducatorSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.educatorSelectServiceFactoryProvider = educatorSelectServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ShareDraftEducatorSelectorViewModelImpl get() {
    // No caching happens here: every call yields a fresh view model, with arguments passed in the
    // same order the constructor declares them.
    return newInstance(applicationProvider.get(), educatorSelectServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ShareDraftEducatorSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ShareDraftEducatorSelectorViewModelImpl_Factory(applicationProvider, educatorSelectServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point that lets callers with ready values construct the view model without going
   * through providers.
   */
  public static ShareDraftEducatorSelectorViewModelImpl newInstance(Application application,
      StoriesEducatorSelectService.Factory educatorSelectServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ShareDraftEducatorSelectorViewModelImpl(application, educatorSelectServiceFactory, savedStateHandle);
  }
}

/*
 * Builds ShareDraftEducatorSelectorViewModelImpl instances for Dagger. The constructor keeps three
 * providers, and every get() call draws an Application, a StoriesEducatorSelectService.Factory and
 * a SavedStateHandle from them, then hands them to newInstance. The static create() is equivalent
 * to the constructor. newInstance lets code holding the concrete values build the view model
 * without providers.
 */
package com.renlabex.education.android.ui.educatorselector;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorSelectService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDraftEducatorSelectorViewModelImpl_Factory implements Factory<ShareDraftEducatorSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ShareDraftEducatorSelectorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.educatorSelectServiceFactoryProvider = educatorSelectServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ShareDraftEducatorSelectorViewModelImpl get() {
    // Each call queries every provider afresh, so sharing or re-creation of dependencies is
    // decided by the providers, not here.
    return newInstance(applicationProvider.get(), educatorSelectServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ShareDraftEducatorSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ShareDraftEducatorSelectorViewModelImpl_Factory(applicationProvider, educatorSelectServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ShareDraftEducatorSelectorViewModelImpl newInstance(Application application,
      StoriesEducatorSelectService.Factory educatorSelectServiceFactory,
      SavedStateHandle savedStateHandle) {
    // Arguments are forwarded as given, with no null checks.
    return new ShareDraftEducatorSelectorViewModelImpl(application, educatorSelectServiceFactory, savedStateHandle);
  }
}

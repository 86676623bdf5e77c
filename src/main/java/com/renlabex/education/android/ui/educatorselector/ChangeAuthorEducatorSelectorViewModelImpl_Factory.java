/*
 * Builds ChangeAuthorEducatorSelectorViewModelImpl instances for Dagger. The constructor stores
 * three providers once, and each get() call pulls an Application, a
 * StoriesEducatorSelectService.Factory and a SavedStateHandle from them and passes them to
 * newInstance. The static create() wraps the same constructor. Callers that already hold the three
 * values can call newInstance directly and skip the providers.
 */
package com.renlabex.education.android.ui.educatorselector;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorSelectService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeAuthorEducatorSelectorViewModelImpl_Factory implements Factory<ChangeAuthorEducatorSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChangeAuthorEducatorSelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.educatorSelectServiceFactoryProvider = educatorSelectServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChangeAuthorEducatorSelectorViewModelImpl get() {
    // The providers are asked again on every call, so whether a dependency is shared or new each
    // time is up to each provider, not this factory.
    return newInstance(applicationProvider.get(), educatorSelectServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChangeAuthorEducatorSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEducatorSelectService.Factory> educatorSelectServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChangeAuthorEducatorSelectorViewModelImpl_Factory(applicationProvider, educatorSelectServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ChangeAuthorEducatorSelectorViewModelImpl newInstance(Application application,
      StoriesEducatorSelectService.Factory educatorSelectServiceFactory,
      SavedStateHandle savedStateHandle) {
    // Arguments pass through unchanged, and no null check is made here.
    return new ChangeAuthorEducatorSelectorViewModelImpl(application, educatorSelectServiceFactory, savedStateHandle);
  }
}

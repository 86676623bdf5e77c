/*
 * Builds CreateDialogViewModelImpl instances for Dagger from two providers, one for the
 * Application and one for the CreateContentService. The constructor only stores the providers.
 * get() asks each provider for a value and hands both to newInstance, which calls the view model's
 * constructor. The static create and newInstance let callers make the factory or the view model
 * without an existing instance.
 */
package com.renlabex.education.android.ui.dashboard.create;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.dashboard.create.CreateContentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateDialogViewModelImpl_Factory implements Factory<CreateDialogViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<CreateContentService> createContentServiceProvider;

  public CreateDialogViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<CreateContentService> createContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.createContentServiceProvider = createContentServiceProvider;
  }

  @Override
  public CreateDialogViewModelImpl get() {
    // Nothing is cached here, so every call builds a new view model.
    return newInstance(applicationProvider.get(), createContentServiceProvider.get());
  }

  public static CreateDialogViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<CreateContentService> createContentServiceProvider) {
    return new CreateDialogViewModelImpl_Factory(applicationProvider, createContentServiceProvider);
  }

  public static CreateDialogViewModelImpl newInstance(Application application,
      CreateContentService createContentService) {
    return new CreateDialogViewModelImpl(application, createContentService);
  }
}

/*
 * Builds ValvoLiaShowViewModelImpl instances for Dagger from the Application, a
 * ValvoLiaShowService.Factory and a SavedStateHandle. The constructor only stores the three
 * providers. Each get() takes one value from each provider and passes them to newInstance, which
 * calls the view model constructor in the same order. That lets callers holding plain values skip
 * the providers.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaShowService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates the show view model. Unlike the other two, it takes a ValvoLiaShowService factory
 * instead of the editor preload service factory.
 */
public final class ValvoLiaShowViewModelImpl_Factory implements Factory<ValvoLiaShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider;

  /**
   * Supplies the AndroidX SavedStateHandle tied to the view model being created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ValvoLiaShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.valvoLiaShowServiceFactoryProvider = valvoLiaShowServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ValvoLiaShowViewModelImpl get() {
    // No caching: each call builds a new view model, so reuse relies on the caller's ViewModel
    // store.
    return newInstance(applicationProvider.get(), valvoLiaShowServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ValvoLiaShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ValvoLiaShowViewModelImpl_Factory(applicationProvider, valvoLiaShowServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ValvoLiaShowViewModelImpl newInstance(Application application,
      ValvoLiaShowService.Factory valvoLiaShowServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ValvoLiaShowViewModelImpl(application, valvoLiaShowServiceFactory, savedStateHandle);
  }
}

/*
 * Supplies ValvoLiaShowViewModelImpl to Dagger. get resolves an Application, a
 * ValvoLiaShowService.Factory and a SavedStateHandle, in that order, and hands them to
 * newInstance, which calls the view model constructor. The static create and newInstance let
 * callers wrap providers or build directly from resolved values.
 */
package renlabex.ui.editor.valvoLia;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.valvolia.entity.ValvoLiaShowService;

/**
 * Builds a ValvoLiaShowViewModelImpl from three providers; each get call asks every provider
 * again, so nothing is cached here.
 */
public final class ValvoLiaShowViewModelImpl_Factory implements Factory<ValvoLiaShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields a ValvoLiaShowService.Factory rather than a service; the show view model takes that
   * factory as its second constructor argument.
   */
  private final Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the providers without calling them, so provider failures appear only when get runs.
   */
  public ValvoLiaShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.valvoLiaShowServiceFactoryProvider = valvoLiaShowServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ValvoLiaShowViewModelImpl get() {
    // The argument order must match newInstance: application, then show service factory, then
    // saved state handle.
    return newInstance(applicationProvider.get(), valvoLiaShowServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ValvoLiaShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ValvoLiaShowService.Factory> valvoLiaShowServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ValvoLiaShowViewModelImpl_Factory(applicationProvider, valvoLiaShowServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Bypasses the providers. get delegates here, so a change to the constructor is made in this
   * single call.
   */
  public static ValvoLiaShowViewModelImpl newInstance(Application application,
      ValvoLiaShowService.Factory valvoLiaShowServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ValvoLiaShowViewModelImpl(application, valvoLiaShowServiceFactory, savedStateHandle);
  }
}

/*
 * Builds RoutinesEventIndexChildDayViewModel instances from three providers: the Application, a
 * SavedStateHandle and a RoutinesEventIndexService.Factory. The constructor or create stores the
 * providers. get pulls one value from each, in that order, and passes them to newInstance, which
 * calls the view model constructor. newInstance can also be called directly with ready values,
 * skipping the providers.
 */
package com.renlabex.education.android.ui.home.routines.event;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutinesEventIndexChildDayViewModel_Factory implements Factory<RoutinesEventIndexChildDayViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * The handle is read at get time, so each view model receives whatever handle the provider
   * supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider;

  public RoutinesEventIndexChildDayViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public RoutinesEventIndexChildDayViewModel get() {
    // Each call asks every provider again and constructs a new view model, so two calls never
    // return the same instance.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesEventIndexChildDayViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesEventIndexChildDayViewModel_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  /**
   * Argument order mirrors the view model constructor, so a change to that constructor's
   * parameters must be matched here and in get.
   */
  public static RoutinesEventIndexChildDayViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventIndexService.Factory serviceFactory) {
    return new RoutinesEventIndexChildDayViewModel(application, savedStateHandle, serviceFactory);
  }
}

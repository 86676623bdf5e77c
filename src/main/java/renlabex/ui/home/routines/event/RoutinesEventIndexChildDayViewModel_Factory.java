/*
 * Builds RoutinesEventIndexChildDayViewModel objects for Dagger from three stored providers. Each
 * get() reads every provider once, in constructor order (application, saved state handle, service
 * factory), and forwards the values to newInstance, which calls the constructor. The static create
 * method wraps the providers in a new factory. newInstance can also be called directly when all
 * three values are already at hand.
 */
package renlabex.ui.home.routines.event;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;

public final class RoutinesEventIndexChildDayViewModel_Factory implements Factory<RoutinesEventIndexChildDayViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * The SavedStateHandle is the second constructor argument, and both get() and newInstance keep
   * that position.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the nested RoutinesEventIndexService.Factory type rather than the service itself.
   */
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
    // newInstance always calls the constructor, so each get() produces a new view model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesEventIndexChildDayViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesEventIndexChildDayViewModel_Factory(applicationProvider, savedStateHandleProvider, serviceFactoryProvider);
  }

  public static RoutinesEventIndexChildDayViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, RoutinesEventIndexService.Factory serviceFactory) {
    return new RoutinesEventIndexChildDayViewModel(application, savedStateHandle, serviceFactory);
  }
}

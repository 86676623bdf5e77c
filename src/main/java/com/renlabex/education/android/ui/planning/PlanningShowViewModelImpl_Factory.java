/*
 * Builds PlanningShowViewModelImpl instances for Dagger. The four Provider fields hold where each
 * dependency comes from. get() pulls one value from each provider and passes them to newInstance,
 * which calls the view-model constructor. create() is the static way to wire up the factory, and
 * newInstance serves callers that already hold the four arguments.
 */
package com.renlabex.education.android.ui.planning;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.feature.lorbetra.show.LorbeTraShowService;
import com.renlabex.education.android.data.service.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningShowViewModelImpl_Factory implements Factory<PlanningShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LorbeTraShowService.Factory> planningShowServiceFactoryProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public PlanningShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LorbeTraShowService.Factory> planningShowServiceFactoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.planningShowServiceFactoryProvider = planningShowServiceFactoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public PlanningShowViewModelImpl get() {
    // Every call asks each provider again, so whether two view models share the Application,
    // handle, service factory or helper depends on how those providers are scoped. The argument
    // order must match newInstance.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), planningShowServiceFactoryProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Only stores the four providers without calling them, so no dependency is resolved until get()
   * runs.
   */
  public static PlanningShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LorbeTraShowService.Factory> planningShowServiceFactoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PlanningShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, planningShowServiceFactoryProvider, notificationHelperProvider);
  }

  /**
   * Hands the arguments to the constructor in the same order, so a change to the constructor's
   * parameters must be made here and in get() as well.
   */
  public static PlanningShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, LorbeTraShowService.Factory planningShowServiceFactory,
      NotificationHelper notificationHelper) {
    return new PlanningShowViewModelImpl(application, savedStateHandle, planningShowServiceFactory, notificationHelper);
  }
}

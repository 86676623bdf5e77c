/*
 * Builds PlanningShowViewModelImpl instances for Dagger from four providers: application, saved
 * state handle, a LorbeTraShowService.Factory and a NotificationHelper. get() draws one value from
 * each provider and hands them to newInstance, which calls the view-model constructor in that same
 * order. create() wraps providers that already exist, while newInstance() builds straight from
 * values that are already resolved.
 */
package renlabex.ui.planning;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.lorbetra.show.LorbeTraShowService;
import renlabex.data.service.notification.NotificationHelper;

public final class PlanningShowViewModelImpl_Factory implements Factory<PlanningShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Holds the LorbeTraShowService factory, which reaches the view model as its planning show
   * service factory; the view model gets the factory, not a built service.
   */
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
    // Values are fetched on each call, in constructor order, so each get() yields a new view
    // model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), planningShowServiceFactoryProvider.get(), notificationHelperProvider.get());
  }

  public static PlanningShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LorbeTraShowService.Factory> planningShowServiceFactoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PlanningShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, planningShowServiceFactoryProvider, notificationHelperProvider);
  }

  public static PlanningShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, LorbeTraShowService.Factory planningShowServiceFactory,
      NotificationHelper notificationHelper) {
    return new PlanningShowViewModelImpl(application, savedStateHandle, planningShowServiceFactory, notificationHelper);
  }
}

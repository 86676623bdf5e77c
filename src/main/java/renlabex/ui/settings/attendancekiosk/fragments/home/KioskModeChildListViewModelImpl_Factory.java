/*
 * Builds KioskModeChildListViewModelImpl from an Application and a KioskModeChildrenService. get
 * resolves both providers and passes the results to newInstance. create wraps two providers in a
 * new factory, and newInstance lets callers construct the view model from values they already
 * hold.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.childrenkiosk.KioskModeChildrenService;

public final class KioskModeChildListViewModelImpl_Factory implements Factory<KioskModeChildListViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<KioskModeChildrenService> kioskModeChildrenServiceProvider;

  public KioskModeChildListViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<KioskModeChildrenService> kioskModeChildrenServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.kioskModeChildrenServiceProvider = kioskModeChildrenServiceProvider;
  }

  @Override
  public KioskModeChildListViewModelImpl get() {
    // Both providers are read on each get, so every call yields a separate view model. The
    // arguments follow the constructor's order, application first, then the children service, and
    // swapping them would not match the constructor.
    return newInstance(applicationProvider.get(), kioskModeChildrenServiceProvider.get());
  }

  public static KioskModeChildListViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<KioskModeChildrenService> kioskModeChildrenServiceProvider) {
    return new KioskModeChildListViewModelImpl_Factory(applicationProvider, kioskModeChildrenServiceProvider);
  }

  public static KioskModeChildListViewModelImpl newInstance(Application application,
      KioskModeChildrenService kioskModeChildrenService) {
    return new KioskModeChildListViewModelImpl(application, kioskModeChildrenService);
  }
}

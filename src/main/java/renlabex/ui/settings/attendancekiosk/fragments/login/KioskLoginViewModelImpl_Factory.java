/*
 * Builds KioskLoginViewModelImpl instances from two providers, one for the Application and one for
 * KioskLoginService. create wraps the providers in a new factory, and each get call asks both
 * providers for a value and hands them to newInstance, which calls the view model constructor.
 * Nothing is cached here, so every get returns a fresh view model.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.attendancekiosk.KioskLoginService;

public final class KioskLoginViewModelImpl_Factory implements Factory<KioskLoginViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<KioskLoginService> kioskLoginServiceProvider;

  public KioskLoginViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<KioskLoginService> kioskLoginServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.kioskLoginServiceProvider = kioskLoginServiceProvider;
  }

  @Override
  public KioskLoginViewModelImpl get() {
    // Arguments are passed in constructor order, application first, then the service, so the two
    // providers must stay in that order.
    return newInstance(applicationProvider.get(), kioskLoginServiceProvider.get());
  }

  public static KioskLoginViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<KioskLoginService> kioskLoginServiceProvider) {
    return new KioskLoginViewModelImpl_Factory(applicationProvider, kioskLoginServiceProvider);
  }

  /**
   * Static so a caller that already holds both values can build the view model without going
   * through providers.
   */
  public static KioskLoginViewModelImpl newInstance(Application application,
      KioskLoginService kioskLoginService) {
    return new KioskLoginViewModelImpl(application, kioskLoginService);
  }
}

/*
 * Builds CentreSwitchViewModelImpl instances from two providers, one for the Application and one
 * for CentreSwitchService. create wraps the providers in a new factory, and each get call pulls
 * one value from each provider and passes both to newInstance, which calls the view model
 * constructor. No result is kept, so every get yields a new view model.
 */
package renlabex.ui.settings.centre;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.centre.CentreSwitchService;

public final class CentreSwitchViewModelImpl_Factory implements Factory<CentreSwitchViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<CentreSwitchService> centreSwitchServiceProvider;

  public CentreSwitchViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<CentreSwitchService> centreSwitchServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.centreSwitchServiceProvider = centreSwitchServiceProvider;
  }

  @Override
  public CentreSwitchViewModelImpl get() {
    // The application comes before the service to match the constructor's parameter order.
    return newInstance(applicationProvider.get(), centreSwitchServiceProvider.get());
  }

  public static CentreSwitchViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<CentreSwitchService> centreSwitchServiceProvider) {
    return new CentreSwitchViewModelImpl_Factory(applicationProvider, centreSwitchServiceProvider);
  }

  /**
   * Static so a caller holding both dependencies can construct the view model directly, without
   * providers.
   */
  public static CentreSwitchViewModelImpl newInstance(Application application,
      CentreSwitchService centreSwitchService) {
    return new CentreSwitchViewModelImpl(application, centreSwitchService);
  }
}

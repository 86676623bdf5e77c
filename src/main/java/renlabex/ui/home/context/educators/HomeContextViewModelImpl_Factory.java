/*
 * Dagger factory for the educators HomeContextViewModelImpl, whose constructor needs the
 * Application and a HomeContextInformationService. Each get() asks both providers for a value,
 * application first, and builds a new instance through newInstance. Nothing is cached here, so any
 * sharing of instances depends on the providers passed to create.
 */
package renlabex.ui.home.context.educators;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;

public final class HomeContextViewModelImpl_Factory implements Factory<HomeContextViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContextInformationService> homeContextInformationServiceProvider;

  public HomeContextViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContextInformationServiceProvider = homeContextInformationServiceProvider;
  }

  @Override
  public HomeContextViewModelImpl get() {
    return newInstance(applicationProvider.get(), homeContextInformationServiceProvider.get());
  }

  public static HomeContextViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    return new HomeContextViewModelImpl_Factory(applicationProvider, homeContextInformationServiceProvider);
  }

  /**
   * Static so that a caller already holding both dependencies can construct the view model without
   * providers.
   */
  public static HomeContextViewModelImpl newInstance(Application application,
      HomeContextInformationService homeContextInformationService) {
    return new HomeContextViewModelImpl(application, homeContextInformationService);
  }
}

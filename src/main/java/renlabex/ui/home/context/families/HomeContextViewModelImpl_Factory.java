/*
 * Dagger factory for the families HomeContextViewModelImpl, whose constructor takes the
 * Application and a SessionService. Each get() fetches one value from each provider and passes
 * them to newInstance, so every call returns a fresh view model. create only wraps the two
 * providers.
 */
package renlabex.ui.home.context.families;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;

public final class HomeContextViewModelImpl_Factory implements Factory<HomeContextViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public HomeContextViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public HomeContextViewModelImpl get() {
    return newInstance(applicationProvider.get(), sessionServiceProvider.get());
  }

  public static HomeContextViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new HomeContextViewModelImpl_Factory(applicationProvider, sessionServiceProvider);
  }

  /**
   * Static so that a caller already holding both dependencies can build the view model without
   * providers.
   */
  public static HomeContextViewModelImpl newInstance(Application application,
      SessionService sessionService) {
    return new HomeContextViewModelImpl(application, sessionService);
  }
}

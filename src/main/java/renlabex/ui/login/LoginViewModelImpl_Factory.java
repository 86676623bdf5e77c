/*
 * Builds LoginViewModelImpl instances for Dagger. get() reads the application and login service
 * providers and passes both values to newInstance, which calls the constructor. create wraps the
 * constructor, and newInstance serves callers that already hold both dependencies. No instance is
 * cached, so each get() yields a new view model.
 */
package renlabex.ui.login;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.login.LoginService;

public final class LoginViewModelImpl_Factory implements Factory<LoginViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<LoginService> loginServiceProvider;

  public LoginViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<LoginService> loginServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginViewModelImpl get() {
    return newInstance(applicationProvider.get(), loginServiceProvider.get());
  }

  public static LoginViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<LoginService> loginServiceProvider) {
    return new LoginViewModelImpl_Factory(applicationProvider, loginServiceProvider);
  }

  public static LoginViewModelImpl newInstance(Application application,
      LoginService loginService) {
    return new LoginViewModelImpl(application, loginService);
  }
}

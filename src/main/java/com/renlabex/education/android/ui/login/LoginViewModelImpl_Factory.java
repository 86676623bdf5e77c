/*
 * Produces LoginViewModelImpl objects for Dagger from an Application and a LoginService. create()
 * and the constructor only store the two providers. get() resolves each provider once per call and
 * passes the results to newInstance, which calls the view model's constructor.
 */
package com.renlabex.education.android.ui.login;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.login.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelImpl_Factory implements Factory<LoginViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<LoginService> loginServiceProvider;

  public LoginViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<LoginService> loginServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  /**
   * Each call builds a new view model, and this factory keeps none, so any reuse has to happen in
   * the caller.
   */
  @Override
  public LoginViewModelImpl get() {
    return newInstance(applicationProvider.get(), loginServiceProvider.get());
  }

  public static LoginViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<LoginService> loginServiceProvider) {
    return new LoginViewModelImpl_Factory(applicationProvider, loginServiceProvider);
  }

  /**
   * Static, so a view model can be built from values already in hand without going through
   * providers.
   */
  public static LoginViewModelImpl newInstance(Application application,
      LoginService loginService) {
    return new LoginViewModelImpl(application, loginService);
  }
}

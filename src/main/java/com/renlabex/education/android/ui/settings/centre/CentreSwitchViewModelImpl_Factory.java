/*
 * Builds CentreSwitchViewModelImpl instances for Dagger. get() resolves the Application provider
 * and the CentreSwitchService provider and passes both to newInstance, which calls the
 * constructor. create() only stores the providers, so nothing is resolved until get() runs.
 */
package com.renlabex.education.android.ui.settings.centre;

import android.app.Application;

import com.renlabex.education.android.data.service.centre.CentreSwitchService;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // Each call resolves both providers again, so whether view models share one service depends on
    // its scope. The argument order must stay in step with newInstance.
    return newInstance(applicationProvider.get(), centreSwitchServiceProvider.get());
  }

  public static CentreSwitchViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<CentreSwitchService> centreSwitchServiceProvider) {
    return new CentreSwitchViewModelImpl_Factory(applicationProvider, centreSwitchServiceProvider);
  }

  /**
   * Forwards straight to the constructor, so its parameter list must follow any change to the
   * constructor's parameters.
   */
  public static CentreSwitchViewModelImpl newInstance(Application application,
      CentreSwitchService centreSwitchService) {
    return new CentreSwitchViewModelImpl(application, centreSwitchService);
  }
}

/*
 * Builds PlanningCyclesViewModelImpl objects on request. The factory keeps providers for the
 * application, the planning-cycles preview service factory and the home content service. get
 * resolves all three at call time and forwards them to newInstance, which calls the constructor.
 * create only stores the providers, so nothing is resolved until get runs.
 */
package com.renlabex.education.android.ui.home.planningcycles;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;
import com.renlabex.education.android.data.service.preview.PlanningCyclesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanningCyclesViewModelImpl_Factory implements Factory<PlanningCyclesViewModelImpl> {
  /**
   * Providers are held instead of values, so each get re-queries them. Whether it gets the same
   * objects again depends on how each binding is scoped.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PlanningCyclesPreviewService.Factory> serviceFactoryProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public PlanningCyclesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<PlanningCyclesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  @Override
  public PlanningCyclesViewModelImpl get() {
    // The provider values must be passed in constructor order: application, service factory, then
    // home content service.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static PlanningCyclesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<PlanningCyclesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new PlanningCyclesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider, homeContentServiceProvider);
  }

  /**
   * A static entry point for building the view model from values that are already resolved, with
   * no providers involved.
   */
  public static PlanningCyclesViewModelImpl newInstance(Application application,
      PlanningCyclesPreviewService.Factory serviceFactory, HomeContentService homeContentService) {
    return new PlanningCyclesViewModelImpl(application, serviceFactory, homeContentService);
  }
}

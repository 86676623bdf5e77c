/*
 * Creates PlanningCyclesViewModelImpl objects from an Application, a
 * PlanningCyclesPreviewService.Factory and a HomeContentService. A factory instance keeps three
 * providers and pulls from them on every get(). create() builds such a factory from providers,
 * while newInstance() skips the providers and passes ready values straight to the constructor.
 */
package renlabex.ui.home.planningcycles;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.preview.PlanningCyclesPreviewService;

public final class PlanningCyclesViewModelImpl_Factory implements Factory<PlanningCyclesViewModelImpl> {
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

  /**
   * Returns a fresh view model on each call, resolving the providers in argument order:
   * application, service factory, then content service. If any provider throws, no view model is
   * built.
   */
  @Override
  public PlanningCyclesViewModelImpl get() {
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static PlanningCyclesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<PlanningCyclesPreviewService.Factory> serviceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new PlanningCyclesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider, homeContentServiceProvider);
  }

  public static PlanningCyclesViewModelImpl newInstance(Application application,
      PlanningCyclesPreviewService.Factory serviceFactory, HomeContentService homeContentService) {
    return new PlanningCyclesViewModelImpl(application, serviceFactory, homeContentService);
  }
}

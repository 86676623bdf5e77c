/*
 * Creates HomeViewModelImpl instances for Dagger from providers of the application, a
 * HomeContentService and a HomeContentRoutineTypesService. get resolves each provider at call time
 * and forwards the values to newInstance, which invokes the view model constructor.
 */
package renlabex.ui.home;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentRoutineTypesService;
import renlabex.data.service.feature.home.content.HomeContentService;

public final class HomeViewModelImpl_Factory implements Factory<HomeViewModelImpl> {
  /**
   * The factory keeps providers rather than instances, so dependencies are resolved only when get
   * runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  private final Provider<HomeContentRoutineTypesService> homeContentRoutineTypesServiceProvider;

  public HomeViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<HomeContentRoutineTypesService> homeContentRoutineTypesServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
    this.homeContentRoutineTypesServiceProvider = homeContentRoutineTypesServiceProvider;
  }

  @Override
  public HomeViewModelImpl get() {
    // Each call builds a new HomeViewModelImpl. The resolved values follow the constructor's
    // parameter order.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get(), homeContentRoutineTypesServiceProvider.get());
  }

  public static HomeViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<HomeContentRoutineTypesService> homeContentRoutineTypesServiceProvider) {
    return new HomeViewModelImpl_Factory(applicationProvider, homeContentServiceProvider, homeContentRoutineTypesServiceProvider);
  }

  /**
   * Static, so the view model can be built directly from already-resolved dependencies.
   */
  public static HomeViewModelImpl newInstance(Application application,
      HomeContentService homeContentService,
      HomeContentRoutineTypesService homeContentRoutineTypesService) {
    return new HomeViewModelImpl(application, homeContentService, homeContentRoutineTypesService);
  }
}

/*
 * Supplies a SelectClassroomService.Factory through the module's community-post-filtered provide
 * method, built from a CentreInformationService.Factory, a SessionService and a background
 * Scheduler. The inputs and result type are identical to those of the permissive factory next to
 * it; only the module method called differs, so the module alone decides how the two variants
 * behave. get resolves the three providers and hands them to the static method, which invokes the
 * module and rejects a null result.
 */
package renlabex.data.service.feature.classroom.select;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.session.SessionService;

public final class SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory implements Factory<SelectClassroomService.Factory> {
  private final SelectClassroomModule module;

  /**
   * A provider of a factory: the CentreInformationService.Factory itself is passed to the module,
   * not a service built from it.
   */
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.centreInformationServiceFactoryProvider = centreInformationServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public SelectClassroomService.Factory get() {
    // Each call resolves the centre information factory, the session service and the scheduler in
    // that order and forwards them positionally.
    return provideCentreCommunityPostFilteredSelectClassroomService(module, centreInformationServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory create(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Nothing is resolved here; the providers are called only when get runs.
    return new SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory(module, centreInformationServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static SelectClassroomService.Factory provideCentreCommunityPostFilteredSelectClassroomService(
      SelectClassroomModule instance,
      CentreInformationService.Factory centreInformationServiceFactory,
      SessionService session, Scheduler backgroundScheduler) {
    // The parameter here is named session, while the stored provider is sessionServiceProvider;
    // both carry the same SessionService. A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreCommunityPostFilteredSelectClassroomService(centreInformationServiceFactory, session, backgroundScheduler));
  }
}

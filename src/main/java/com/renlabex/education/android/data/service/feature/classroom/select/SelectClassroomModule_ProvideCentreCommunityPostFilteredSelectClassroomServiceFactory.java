/*
 * Supplies a SelectClassroomService.Factory by calling the module's
 * provideCentreCommunityPostFilteredSelectClassroomService with a
 * CentreInformationService.Factory, the session service and a background scheduler. Dependencies
 * stay behind their providers until get() runs; each is then resolved once and passed through the
 * static method, which calls the module and rejects null. The permissive class alongside it has
 * the same inputs and output type and differs only in the module method it calls, so the two must
 * not be swapped when wiring.
 */
package com.renlabex.education.android.data.service.feature.classroom.select;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.centre.CentreInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory implements Factory<SelectClassroomService.Factory> {
  private final SelectClassroomModule module;

  /**
   * Holds a provider of a factory, not of a CentreInformationService, so the module receives the
   * factory object rather than a built service.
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
    // Providers are resolved in argument order, centre information factory, then session service,
    // then scheduler, and the module is called again on every get().
    return provideCentreCommunityPostFilteredSelectClassroomService(module, centreInformationServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory create(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SelectClassroomModule_ProvideCentreCommunityPostFilteredSelectClassroomServiceFactory(module, centreInformationServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static SelectClassroomService.Factory provideCentreCommunityPostFilteredSelectClassroomService(
      SelectClassroomModule module,
      CentreInformationService.Factory centreInformationServiceFactory,
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(module.provideCentreCommunityPostFilteredSelectClassroomService(centreInformationServiceFactory, sessionService, backgroundScheduler));
  }
}

/*
 * Supplies a SelectClassroomService.Factory through the module's
 * providePermissiveSelectClassroomService, fed with a CentreInformationService.Factory, the
 * session service and a background scheduler. The constructor and create only keep references;
 * get() resolves each provider once per call, in argument order, and passes the values to the
 * static method. That static method forwards to the module and throws a NullPointerException if it
 * returns null.
 */
package com.renlabex.education.android.data.service.feature.classroom.select;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.centre.CentreInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory implements Factory<SelectClassroomService.Factory> {
  private final SelectClassroomModule module;

  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.centreInformationServiceFactoryProvider = centreInformationServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  /**
   * No caching: each call resolves the providers and asks the module afresh.
   */
  @Override
  public SelectClassroomService.Factory get() {
    return providePermissiveSelectClassroomService(module, centreInformationServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory create(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory(module, centreInformationServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Inputs and result type match the centre community post filtered class, so only the module
   * method called here tells the two apart.
   */
  public static SelectClassroomService.Factory providePermissiveSelectClassroomService(
      SelectClassroomModule module,
      CentreInformationService.Factory centreInformationServiceFactory,
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(module.providePermissiveSelectClassroomService(centreInformationServiceFactory, sessionService, backgroundScheduler));
  }
}

/*
 * Supplies a SelectClassroomService.Factory through the module's permissive provide method, using
 * a CentreInformationService.Factory, a SessionService and a background Scheduler. It takes
 * exactly the inputs the community-post-filtered factory takes and returns the same type, so which
 * variant is produced rests only on providePermissiveSelectClassroomService in the module. get
 * resolves the providers and routes them through the static method, which calls the module and
 * refuses null.
 */
package renlabex.data.service.feature.classroom.select;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.session.SessionService;

public final class SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory implements Factory<SelectClassroomService.Factory> {
  private final SelectClassroomModule module;

  /**
   * Yields the centre information factory that the module receives unchanged.
   */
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

  @Override
  public SelectClassroomService.Factory get() {
    // The centre information factory, session and scheduler providers are queried fresh on every
    // call, in that order.
    return providePermissiveSelectClassroomService(module, centreInformationServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory create(
      SelectClassroomModule module,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Only stores its arguments; creating the factory does not touch any provider.
    return new SelectClassroomModule_ProvidePermissiveSelectClassroomServiceFactory(module, centreInformationServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static SelectClassroomService.Factory providePermissiveSelectClassroomService(
      SelectClassroomModule instance,
      CentreInformationService.Factory centreInformationServiceFactory,
      SessionService session, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so this
    // binding never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePermissiveSelectClassroomService(centreInformationServiceFactory, session, backgroundScheduler));
  }
}

/*
 * Supplies a RoutinesChildIndexService.Factory by delegating to
 * RoutinesViewModelServiceModule.provideRoutinesChildIndexServiceFactory. The constructor, or
 * create, only stores the module and seven providers. Each get() then resolves every provider in a
 * fixed order and passes the values to the static provide method, which calls the module and
 * rejects a null result. Nothing is cached in this class, so each get() runs the module method
 * again with newly resolved arguments.
 */
package renlabex.data.service.feature.routines;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;

import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService;
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService;
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;
import renlabex.data.session.SessionService;

public final class RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory implements Factory<RoutinesChildIndexService.Factory> {
  /**
   * The module whose provide method builds the result. It is not null-checked here, so a null
   * module fails only later, with a NullPointerException, when get() or the static method calls
   * into it.
   */
  private final RoutinesViewModelServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Observable<Unit>> significantTimeChangeObservableProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Feeds the fourth module argument. The provider below has the same type and feeds the seventh,
   * so swapping the two in the constructor or in get() would still compile but hand each service
   * to the wrong parameter.
   */
  private final Provider<RoutinesChildIndexClassroomService> classroomServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<ActiveSessionCentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider;

  /**
   * Feeds the last module argument. Keep it after centreRoutinesInformationServiceFactoryProvider
   * in the constructor, create and get() so it lines up with the module's seventh parameter.
   */
  private final Provider<RoutinesChildIndexClassroomService> routinesChildIndexClassroomServiceProvider;

  public RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory(
      RoutinesViewModelServiceModule module, Provider<Context> contextProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RoutinesChildIndexClassroomService> classroomServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider,
      Provider<RoutinesChildIndexClassroomService> routinesChildIndexClassroomServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.significantTimeChangeObservableProvider = significantTimeChangeObservableProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.classroomServiceProvider = classroomServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.centreRoutinesInformationServiceFactoryProvider = centreRoutinesInformationServiceFactoryProvider;
    this.routinesChildIndexClassroomServiceProvider = routinesChildIndexClassroomServiceProvider;
  }

  @Override
  public RoutinesChildIndexService.Factory get() {
    // Arguments go positionally in the module method's order: context, time-change observable,
    // session, classroom service, scheduler, information factory, then the second classroom
    // service. Every provider's get() is called on each invocation, so whether instances are
    // shared depends on how those providers are scoped, not on this class.
    return provideRoutinesChildIndexServiceFactory(module, contextProvider.get(), significantTimeChangeObservableProvider.get(), sessionServiceProvider.get(), classroomServiceProvider.get(), backgroundSchedulerProvider.get(), centreRoutinesInformationServiceFactoryProvider.get(), routinesChildIndexClassroomServiceProvider.get());
  }

  /**
   * Only forwards to the constructor and resolves no provider, so nothing is built until get() is
   * first called.
   */
  public static RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory create(
      RoutinesViewModelServiceModule module, Provider<Context> contextProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RoutinesChildIndexClassroomService> classroomServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider,
      Provider<RoutinesChildIndexClassroomService> routinesChildIndexClassroomServiceProvider) {
    return new RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory(module, contextProvider, significantTimeChangeObservableProvider, sessionServiceProvider, classroomServiceProvider, backgroundSchedulerProvider, centreRoutinesInformationServiceFactoryProvider, routinesChildIndexClassroomServiceProvider);
  }

  /**
   * Static so a caller that already holds resolved values can obtain the factory without building
   * a provider wrapper. It takes the module explicitly as instance.
   */
  public static RoutinesChildIndexService.Factory provideRoutinesChildIndexServiceFactory(
      RoutinesViewModelServiceModule instance, Context context,
      Observable<Unit> significantTimeChangeObservable, SessionService sessionService,
      RoutinesChildIndexClassroomService classroomService, Scheduler backgroundScheduler,
      ActiveSessionCentreRoutinesInformationService.Factory centreRoutinesInformationServiceFactory,
      RoutinesChildIndexClassroomService routinesChildIndexClassroomService) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws a
    // NullPointerException if the module returned null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesChildIndexServiceFactory(context, significantTimeChangeObservable, sessionService, classroomService, backgroundScheduler, centreRoutinesInformationServiceFactory, routinesChildIndexClassroomService));
  }
}

/*
 * Assembles RoutinesChildIndexService.Factory from eight values: a Context, an Observable of Unit,
 * a session service, a background scheduler, an
 * ActiveSessionCentreRoutinesInformationService.Factory and two RoutinesChildIndexClassroomService
 * values. Those last two types are the products of the RoutinesServiceModule bindings in this
 * package. get() resolves every provider at call time in parameter order and forwards the values
 * to RoutinesViewModelServiceModule through the static provideRoutinesChildIndexServiceFactory,
 * which throws if the module returns null. Nothing is cached, so each request repeats all eight
 * lookups.
 */
package com.renlabex.education.android.data.service.feature.routines;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService;
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService;
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import kotlin.Unit;

public final class RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory implements Factory<RoutinesChildIndexService.Factory> {
  private final RoutinesViewModelServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Observable<Unit>> significantTimeChangeObservableProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * This field and routinesChildIndexClassroomServiceProvider have the same type. Only their
   * position in the constructor, create() and the module call tells them apart, so swapping them
   * still compiles.
   */
  private final Provider<RoutinesChildIndexClassroomService> classroomServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Is resolved lazily through its provider, so the
   * ActiveSessionCentreRoutinesInformationService.Factory is obtained only when get() runs here.
   */
  private final Provider<ActiveSessionCentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider;

  /**
   * Is read separately from classroomServiceProvider, so get() calls both providers once each and
   * passes each result to its own module parameter.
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
    // Arguments are evaluated from left to right, so the providers run in field order.
    // classroomServiceProvider is read before backgroundSchedulerProvider, and
    // routinesChildIndexClassroomServiceProvider is read last.
    return provideRoutinesChildIndexServiceFactory(module, contextProvider.get(), significantTimeChangeObservableProvider.get(), sessionServiceProvider.get(), classroomServiceProvider.get(), backgroundSchedulerProvider.get(), centreRoutinesInformationServiceFactoryProvider.get(), routinesChildIndexClassroomServiceProvider.get());
  }

  public static RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory create(
      RoutinesViewModelServiceModule module, Provider<Context> contextProvider,
      Provider<Observable<Unit>> significantTimeChangeObservableProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<RoutinesChildIndexClassroomService> classroomServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider,
      Provider<RoutinesChildIndexClassroomService> routinesChildIndexClassroomServiceProvider) {
    // The order of the providers must match the constructor exactly. Because the two
    // RoutinesChildIndexClassroomService providers share a type, the compiler cannot catch a
    // mix-up between them.
    return new RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory(module, contextProvider, significantTimeChangeObservableProvider, sessionServiceProvider, classroomServiceProvider, backgroundSchedulerProvider, centreRoutinesInformationServiceFactoryProvider, routinesChildIndexClassroomServiceProvider);
  }

  public static RoutinesChildIndexService.Factory provideRoutinesChildIndexServiceFactory(
      RoutinesViewModelServiceModule instance, Context context,
      Observable<Unit> significantTimeChangeObservable, SessionService sessionService,
      RoutinesChildIndexClassroomService classroomService, Scheduler backgroundScheduler,
      ActiveSessionCentreRoutinesInformationService.Factory centreRoutinesInformationServiceFactory,
      RoutinesChildIndexClassroomService routinesChildIndexClassroomService) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
    // injection site receives a null RoutinesChildIndexService.Factory.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesChildIndexServiceFactory(context, significantTimeChangeObservable, sessionService, classroomService, backgroundScheduler, centreRoutinesInformationServiceFactory, routinesChildIndexClassroomService));
  }
}

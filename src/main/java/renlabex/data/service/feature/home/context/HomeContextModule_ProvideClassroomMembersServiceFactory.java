/*
 * Supplies a ClassroomMembersService to Dagger through HomeContextModule, using a SessionService,
 * an Android Context and a background Scheduler. get() takes one value from each provider and
 * passes them, with the module, to the static provideClassroomMembersService, which calls the
 * module and rejects a null result.
 */
package renlabex.data.service.feature.home.context;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.home.context.educators.ClassroomMembersService;
import renlabex.data.session.SessionService;

public final class HomeContextModule_ProvideClassroomMembersServiceFactory implements Factory<ClassroomMembersService> {
  private final HomeContextModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Source of the Android Context handed to the module.
   */
  private final Provider<Context> contextProvider;

  /**
   * Source of the Scheduler handed to the module as its background scheduler.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public HomeContextModule_ProvideClassroomMembersServiceFactory(HomeContextModule module,
      Provider<SessionService> sessionServiceProvider, Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ClassroomMembersService get() {
    // Providers are queried left to right (session, context, scheduler) on every call, with no
    // caching; this order mirrors the module method, and since Context and Scheduler are distinct
    // types a swap would not compile.
    return provideClassroomMembersService(module, sessionServiceProvider.get(), contextProvider.get(), backgroundSchedulerProvider.get());
  }

  public static HomeContextModule_ProvideClassroomMembersServiceFactory create(
      HomeContextModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    // Builds the factory from providers only; none of them is called until get().
    return new HomeContextModule_ProvideClassroomMembersServiceFactory(module, sessionServiceProvider, contextProvider, backgroundSchedulerProvider);
  }

  public static ClassroomMembersService provideClassroomMembersService(HomeContextModule instance,
      SessionService sessionService, Context context, Scheduler backgroundScheduler) {
    // A null service from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideClassroomMembersService(sessionService, context, backgroundScheduler));
  }
}

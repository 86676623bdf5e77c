/*
 * Supplies a HomeContextInformationService to Dagger through HomeContextModule, built from a
 * SessionService plus a ClassroomMembersService and a ClassroomSelectService. get() resolves all
 * three through providers and passes them, with the module, to the static
 * provideHomeContextInformationService, which calls the module and rejects a null result. Within
 * this document, the two classroom service types are also produced by HomeContextModule's other
 * factories.
 */
package renlabex.data.service.feature.home.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.context.educators.ClassroomMembersService;
import renlabex.data.service.feature.home.context.educators.ClassroomSelectService;
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;
import renlabex.data.session.SessionService;

public final class HomeContextModule_ProvideHomeContextInformationServiceFactory implements Factory<HomeContextInformationService> {
  private final HomeContextModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Provider for the ClassroomMembersService dependency; whatever the graph binds for that type is
   * fetched here on each get().
   */
  private final Provider<ClassroomMembersService> classroomMembersServiceProvider;

  /**
   * Provider for the ClassroomSelectService dependency, resolved on each get().
   */
  private final Provider<ClassroomSelectService> classroomSelectServiceProvider;

  public HomeContextModule_ProvideHomeContextInformationServiceFactory(HomeContextModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<ClassroomMembersService> classroomMembersServiceProvider,
      Provider<ClassroomSelectService> classroomSelectServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.classroomMembersServiceProvider = classroomMembersServiceProvider;
    this.classroomSelectServiceProvider = classroomSelectServiceProvider;
  }

  @Override
  public HomeContextInformationService get() {
    // Providers are asked left to right (session, members, select) every time; if a dependency's
    // own binding builds fresh objects, each call here receives new ones, since this factory
    // caches nothing.
    return provideHomeContextInformationService(module, sessionServiceProvider.get(), classroomMembersServiceProvider.get(), classroomSelectServiceProvider.get());
  }

  public static HomeContextModule_ProvideHomeContextInformationServiceFactory create(
      HomeContextModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ClassroomMembersService> classroomMembersServiceProvider,
      Provider<ClassroomSelectService> classroomSelectServiceProvider) {
    // Takes providers rather than instances, so the classroom services are not built until get()
    // is first called.
    return new HomeContextModule_ProvideHomeContextInformationServiceFactory(module, sessionServiceProvider, classroomMembersServiceProvider, classroomSelectServiceProvider);
  }

  public static HomeContextInformationService provideHomeContextInformationService(
      HomeContextModule instance, SessionService sessionService,
      ClassroomMembersService classroomMembersService,
      ClassroomSelectService classroomSelectService) {
    // A null service from the module throws NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeContextInformationService(sessionService, classroomMembersService, classroomSelectService));
  }
}

/*
 * Supplies a HomeContentRoutineTypesService to Dagger through HomeContentModule. get() fetches a
 * SessionService from its provider and passes it, with the module, to the static
 * provideHomeContentRoutineTypesService, which calls the module and rejects a null result.
 */
package renlabex.data.service.feature.home.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;

public final class HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory implements Factory<HomeContentRoutineTypesService> {
  /**
   * Module instance used on every get() to build the service.
   */
  private final HomeContentModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory(
          HomeContentModule module, Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public HomeContentRoutineTypesService get() {
    // No result is kept, so each call queries the session provider and invokes the module method
    // anew.
    return provideHomeContentRoutineTypesService(module, sessionServiceProvider.get());
  }

  public static HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory create(
          HomeContentModule module, Provider<SessionService> sessionServiceProvider) {
    return new HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory(
              module, sessionServiceProvider);
  }

  public static HomeContentRoutineTypesService provideHomeContentRoutineTypesService(
          HomeContentModule instance, SessionService sessionService) {
    // A null from the module fails fast with a NullPointerException instead of surfacing later in
    // a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeContentRoutineTypesService(sessionService));
  }
}
